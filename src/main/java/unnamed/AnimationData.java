package unnamed;

/**
 * A map's effect: its sheet under /images/animation/, its tile and its frame durations in ms.
 */
public final class AnimationData {

    public String image;
    public int x, y;
    public int frameCount;
    public int[] durations;

    public AnimationData(String image, int x, int y, int frameCount, int[] durations) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.frameCount = frameCount;
        this.durations = durations;
    }
}

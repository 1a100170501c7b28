/*
 * Each method returns a fixed English string, except slotLabel, which builds one from its
 * arguments.
 */
package unnamed;

/**
 * The texts of the dialog, battle and save screens.
 */
public final class MessageText {

    public static String exitPrompt() {
        return "Quit game?";
    }

    public static String yesLabel() {
        return "Yes";
    }

    public static String noLabel() {
        return "No";
    }

    public static String heroLabel() {
        return "Hero";
    }

    public static String enemyLabel() {
        return "Enemy";
    }

    public static String saveTitle() {
        return "Save to which slot?";
    }

    /**
     * slotLabel(2, false) gives "Slot 2: empty"; with true it gives "Slot 2: used".
     */
    public static String slotLabel(int slot, boolean used) {
        return new StringBuffer().append("Slot ").append(slot).append(used ? ": used" : ": empty").toString();
    }

    public static String savedText() {
        return "Saved.";
    }
}

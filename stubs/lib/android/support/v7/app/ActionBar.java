// Stand-in for appcompat-v7: the support action bar (the stand-in Toolbar shows no title).
package android.support.v7.app;

public class ActionBar {

    /**
     * Empty here; appcompat hides the title.
     */
    public void setDisplayShowTitleEnabled(boolean showTitle) {
    }
}

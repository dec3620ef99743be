/*
 * Holds one friend entry's caption, summary, note and url, plus a selection flag that can be set
 * but not read here.
 */
package app.gift;

public class Friend {
    String caption,url,summary,note;
    boolean selected;

    public Friend() {

    }

    public String getCaption() {
        return caption;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public void setUrl(String url) {
        this.url=url;
    }

    public  void setCaption( String m ) {
        caption=m;
    }

    public  void setSummary( String m ) {
        summary=m;
    }

    public  void setNote( String m ) {
        note=m;
    }

    public String getUrl() {
        return url;
    }

    public void setSelected( boolean m ) {
        selected=m;
    }
}

/*
 * Holds one book's metadata, such as title, author, publisher, page count and level, together with
 * visibility and readiness flags and a creation time. Every member is a plain field accessor, with
 * no checks or conversions, so callers fill it after the no-argument constructor.
 */
package app.gift;

public class BookRecord {
    String code,title,subtitle, author, publisher;
    int pageCount, level;
    boolean visible,ready;
    long createdAt;
    /**
     * A position value that reads as 0 until setIndex is called.
     */
    int index = 0;

    public BookRecord() {

    }

    public  void setSubtitle( String m ) {
        subtitle=m;
    }

    public  void setAuthor( String m ) {
        author =m;
    }

    public  void setCode(String m ) {
        code = m;
    }

    public  void setPublisher(String m ) {
        publisher = m;
    }

    public  void setTitle( String m ) {
        title =m;
    }

    public  String getCode( ) {
        return code;
    }

    public  String getTitle( ) {
        return title;
    }

    public  boolean isReady( ) {
        return ready;
    }

    public  long getCreatedAt( ) {
        return createdAt;
    }

    public void setVisible(boolean m) {
        visible = m;
    }

    public  int  getPageCount( ) {
        return pageCount;
    }

    public  String getSubtitle( ) {
        return subtitle;
    }

    public  String getAuthor( ) {
        return author;
    }

    /**
     * Stores the value as given, with no unit conversion or range check.
     */
    public void setCreatedAt(long m) {
        createdAt=m;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setPageCount(int i) {
        pageCount=i;
    }

    public void setReady(boolean b) {
        ready = b;
    }

    public int getIndex() {
        return index;
    }

    public void setLevel(int m) {
        level= m;
    }
}

/*
 * Holds the display attributes of one chat message, namely its key, hint, label, icon and colour,
 * as plain strings set through setters.
 */
package app.gift;

public class ChatMessage implements Comparable<ChatMessage>{
    String key,hint,label,icon,color;

    public ChatMessage() {
    }

    public  String getIcon( ) {
        return icon;
    }

    public  String getColor( ) {
        return color;
    }

    public  String getHint( ) {
        return  hint;
    }

    public  String getLabel( ) {
        return label;
    }

    public  String getKey( ) {
        return key;
    }

    public void setIcon( String m ) {
        this.icon=m;
    }

    public void setColor( String m ) {
        this.color=m;
    }

    public void setHint( String m ) {
        this.hint=m;
    }

    public void setLabel( String m ) {
        this.label=m;
    }

    public void setKey( String m ) {
        this.key=m;
    }

    @Override
    public int compareTo(ChatMessage o) {
        // Every pair compares as equal, so a stable sort such as Collections.sort leaves messages
        // in their insertion order.
        return 0;
    }
}

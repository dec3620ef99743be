/*
 * Represents a seat that is identified by a category number and a position. Equality, hashing and
 * ordering all use just those two fields, which keeps them consistent in sets, maps and sorted
 * collections, while the active, flagged, weight and score values ride along as state. clone gives
 * an independent copy that is safe to change.
 */
package app.gift;

public class PlayerSeat implements Comparable<PlayerSeat>,Cloneable {
    int position;
    int category;
    boolean active,flagged;
    String label;
    int weight,score;



    public PlayerSeat() {
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public  int  getPosition( ) {
        return position;
    }

    public  int  getWeight( ) {
        return weight;
    }

    @Override
    public boolean equals( Object the ) {
        PlayerSeat another = (PlayerSeat)the;
        // The argument is cast directly, so only another PlayerSeat may be passed.
        return another.category==category&&another.position==position;
    }

    @Override
    public int hashCode() {
        // For example, category 2 and position 5 hash to 31*2+5 = 67.
        return 31 * category + position;
    }

    public boolean isActive() {
        return active;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String toString(){
        // label keeps only the category letter; the rest is appended to the result
        if ( category == 0) label = "l";
        // A category outside 0 to 3 keeps whatever label was set before, which starts as null and
        // prints "null".
        if ( category == 1) label = "k";
        if ( category == 2) label = "c";
        if ( category == 3) label = "f";
        // For example, category 1, position 4, active true, weight 10 and flagged false give "k-4
        // true 10 false".
        return label + "-" + position + " " + active + " " + weight + " " + flagged;
    }

    public void setFlagged(boolean b) {
        this.flagged = b;
    }

    public int getCategory() {
        return  category;
    }

    public  boolean isFlagged() {
        return flagged;
    }


    @Override
    public PlayerSeat clone(){
        try {
            // The copy is field by field, which is a full copy here because every field is either
            // a primitive or an immutable String.
            return (PlayerSeat)super.clone();
        }catch( CloneNotSupportedException ex ) {
            throw new RuntimeException(ex);
        }
    }

    public void setScore(int s) {
        this.score=s;
    }

    @Override
    public int compareTo(PlayerSeat another) {
        try {
            // Sorts by category first and then by position, so (0,9) comes before (1,0).
            int r = Integer.compare(category, another.category);
            if ( r==0 )
                r = Integer.compare(position,another.position);
            return r;
        }catch( Exception x ) {
            x.printStackTrace();
        }
        return 0;
    }

    public void setActive(boolean b) {
        this.active=b;
    }
}

/*
 * Stores a person's first, last and full name with an alias, a timestamp and a count. All members
 * are plain accessors, and toString prints only the full name.
 */
package app.gift;

public class NameInfo {
    String  firstName,lastName,name,alias;
    long timestamp;
    int count;

    public NameInfo() {
    }

    public void setFirstName( String m ) {
        firstName=m;
    }

    public void setName( String m ) {
        name=m;
    }

    public  String getFirstName( ) {
        return firstName;
    }

    public void setLastName( String m ) {
        lastName=m;
    }

    public  String getAlias( ) {
        return alias;
    }

    public  String getLastName( ) {
        return lastName;
    }

    @Override
    public String toString(){
        // Only name is shown, so an unset name prints "Name => null".
        String s = "Name => "+name;
        return s;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setAlias(String alias ) {
        this.alias=alias;
    }

    public  String getName( ) {
        return name;
    }

    public void setTimestamp(long l) {
        timestamp=l;
    }

    public void setCount(int count) {
        this.count=count;
    }
}

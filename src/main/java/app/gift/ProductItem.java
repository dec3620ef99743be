/*
 * Describes a purchasable avatar item with an image id, a link, a price string, a title and
 * purchased and hidden flags. The title also serves as the item's id.
 */
package app.gift;

public class ProductItem {
    String title,link,imageId;
    boolean purchased, hidden;
    String price;

    public ProductItem() {
    }

    public String getImageId() {
        return imageId;
    }

    public String getLink() {
        return link;
    }

    public  String getPrice( ) {
        return price;
    }

    public void setTitle(String m) {
        title=m;
    }

    @Override
    public String toString(){
        // Lists the image id, title, link, price and purchased flag on separate lines; the hidden
        // flag is left out.
        String tiger = "ImageID => "+imageId+"\nTitle => "+title+"\n" +
                " link => "+link+"\n" +
                " Price => "+price+"\n" +
                " isPurchased => "+purchased;
        return tiger;
    }

    public void setImageId(String imageId) {
        this.imageId=imageId;
    }

    public void setLink(String link) {
        this.link=link;
    }

    public void setPrice(String price) {
        this.price=price;
    }

    public  boolean isPurchased( ) {
        return purchased;
    }

    public void setPurchased(int  m) {
        // Any non-zero value, whether positive or negative, counts as purchased, and 0 counts as
        // not purchased.
        this.purchased=m!=0;
    }

    /** True when the avatar is shown without its price badge. */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The avatar's id (sent as AvatarId); the avatar list keeps it as the title. */
    public String getId() {
        return title;
    }
}

/*
 * Sorts ProductItem entries by price in ascending order. Each price string is parsed as an int,
 * and any pair where either price fails to parse compares as equal.
 */
package com.ixnodex;

import app.gift.ProductItem;

import java.util.Comparator;

class AvatarSelectionComparator implements Comparator<ProductItem> {
    final Activity_AvtarSelection selectionActivity;

    AvatarSelectionComparator(Activity_AvtarSelection avtar_AvtarSelection) {
        this.selectionActivity = avtar_AvtarSelection;
    }

    @Override
    public int compare(ProductItem productItem, ProductItem productItem2) {
        try {
            // For example, "50" against "200" gives a negative result, so 50 sorts first.
            return Integer.compare(Integer.parseInt(productItem.getPrice()), Integer.parseInt(productItem2.getPrice()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A tie keeps sorting going, but unparsable prices get no price-based order.
            return 0;
        }
    }
}

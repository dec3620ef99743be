// Replacement for the image-cropper library's cropImageView.CropImage (not served): opens the
// system image picker; the picked image's Uri comes back to the activity's onActivityResult
// with PICK_IMAGE_CHOOSER_REQUEST_CODE (the data Intent's getData()).
package cropImageView;

import android.app.Activity;
import android.content.Intent;

public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    public static void startPickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }
}

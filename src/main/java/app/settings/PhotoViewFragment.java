/*
 * Shows one image in a zoomable, subsampling image view. onViewCreated reads a file URL from the
 * arguments and resolves it through AppUtils into an absolute URI string. It then loads the image
 * from that URI and rotates the view to match the EXIF orientation stored in the file at the URI's
 * path.
 */
package app.settings;

import app.nativead.IdResIds;

import app.nativead.LayoutResIds;

import app.util.AppUtils;

import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class PhotoViewFragment extends Fragment {

	private String imageUrl;
	private SubsamplingScaleImageView imageView;

	/**
	 * Maps the file's orientation tag to degrees for setOrientation. If constructing ExifInterface throws,
	 * or the tag is anything other than 6, 3 or 8, including the default 1, the result is 0.
	 */
	private int readRotation(String fileUrl) {
		ExifInterface exif;
		try {
			exif = new ExifInterface(fileUrl);
		} catch (Exception ex) {
			return 0;
		}
		// EXIF orientation: 6 = rotated 90, 3 = rotated 180, 8 = rotated 270
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				   Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(LayoutResIds.fragment_photo_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Requires arguments to be set, as getArguments is used without a null check.
		String fileUrl = args.getString("com.telrafen.android.pill.reminder.action.URL_PARAMETER");
		String absoluteUrl = AppUtils.getFileUriString(requireContext(), fileUrl);
		imageUrl = absoluteUrl;
		imageView = view.findViewById(IdResIds.image_view);
		Uri imageUri = Uri.parse(absoluteUrl);
		imageView.setImage(ImageSource.uri(imageUri));
		// The EXIF data is read from the parsed URI's path, not the full URI string, so
		// ExifInterface gets a plain file path.
		imageView.setOrientation(readRotation(imageUri.getPath()));
	}
}

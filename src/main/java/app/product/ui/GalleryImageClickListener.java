/*
 * Handles a tap on a gallery thumbnail in one of two ways set by kind: 0 reports the tapped
 * position and the image list to a two-argument callback, and any other kind moves the fragment's
 * viewPager to that position and then marks the image selected through
 * GalleryFragment.selectImage.
 */
package app.product.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.GalleryFragment;
import app.databinding.GalleryBinding;
import kotlin.jvm.functions.Function2;

public final class GalleryImageClickListener implements View.OnClickListener {
    public final int position;
    public final List list;
    public final int kind;
    public final Object target;

    public GalleryImageClickListener(Object target, int position, List list, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        List items = this.list;
        Object target = this.target;
        switch (kind) {
            case 0:
                Function2 onImageClicked = (Function2) target;
                // Both branches cast list to ArrayList, so the list given to the constructor must
                // be one or the cast throws ClassCastException.
                ArrayList arrayList = (ArrayList) items;
                onImageClicked.invoke(position, arrayList);
                return;
            default:
                GalleryFragment galleryFragment = (GalleryFragment) target;
                ((GalleryBinding) galleryFragment.getBinding()).viewPager.setCurrentItem(position);
                // selectImage runs after the pager has moved, with the same position and list.
                GalleryFragment.selectImage(galleryFragment, position, (ArrayList) items);
                return;
        }
    }
}

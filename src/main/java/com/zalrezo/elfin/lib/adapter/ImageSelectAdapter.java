package com.zalrezo.elfin.lib.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows each image path scaled down; a tap selects or unselects it, the selected ones are tinted.
 */
public class ImageSelectAdapter extends BaseAdapter {
    /**
     * Row height in pixels, and the target size for the image's shorter side when decoding.
     */
    private static final int SIZE = 240;
    private Context mContext;
    private List<String> mImgPaths;
    /**
     * Insertion-ordered, so getmSetSelect gives paths in the order they were tapped.
     */
    private Set<String> mSetSelect = new LinkedHashSet<String>();
    private OnSelectImgNumber mOnSelectImgNumber;

    public interface OnSelectImgNumber {
        void isSelectImg(int selectImgCount);
    }

    public ImageSelectAdapter(Context context, List<String> imgPaths) {
        mContext = context;
        mImgPaths = imgPaths;
    }

    public void setOnSelectImgNumber(OnSelectImgNumber onSelectImgNumber) {
        mOnSelectImgNumber = onSelectImgNumber;
    }

    public Set<String> getmSetSelect() {
        return mSetSelect;
    }

    @Override
    public int getCount() {
        return mImgPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view may still show another path, so bitmap, tint and listener are all set
        // anew.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SIZE));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        final String path = mImgPaths.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size: 4000x3000 gives a sample of 3000/240 = 12, which the
        // decoder rounds down to 8.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An empty or unreadable file reports -1 sizes; max keeps the sample at 1, and the cell
        // stays blank.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        imageView.setColorFilter(tint(path));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove is false when the path is absent, so one tap toggles it.
                if (!mSetSelect.remove(path)) {
                    mSetSelect.add(path);
                }
                ((ImageView) v).setColorFilter(tint(path));
                if (mOnSelectImgNumber != null) {
                    mOnSelectImgNumber.isSelectImg(mSetSelect.size());
                }
            }
        });
        return imageView;
    }

    private int tint(String path) {
        return mSetSelect.contains(path) ? Color.argb(0x88, 0, 0x99, 0) : Color.TRANSPARENT;
    }
}

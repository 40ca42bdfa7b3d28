/*
 * Lets the user pick JPEG and PNG images from external storage and hands the chosen paths back to
 * the hosting activity. onViewCreated wires the views, then initData shows a progress dialog and
 * starts a worker thread that queries MediaStore, groups rows by parent folder and counts the
 * images in each folder. It then builds a combined entry whose path joins every folder path with
 * commas, and gridViewDatas expands those folders into mImg. The thread posts the combined entry
 * to mHandler, which dismisses the dialog and lets data2View bind the grid. The confirm button
 * returns the adapter's selection as RESULT_OK and finishes the activity.
 */
package com.zalrezo.elfin.lib.fragment;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.zalrezo.elfin.lib.adapter.ImageSelectAdapter;
import com.zalrezo.elfin.lib.base.BaseFragment;
import com.zalrezo.elfin.lib.entities.FolderBean;
import com.zalrezo.elfin.libraryfeedbackinfo.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImageSelectFragment extends BaseFragment implements View.OnClickListener {
    private static final int LOAD_DEFAULT = 0x110;
    /**
     * Full path of every image in every scanned folder, filled on the worker thread by
     * gridViewDatas before the message is posted, then passed to the adapter.
     */
    private List<String> mImg;
    /**
     * One entry per distinct parent folder; after the scan the combined entry is inserted at index
     * 0.
     */
    private List<FolderBean> mFolderList;
    /**
     * Folder with the most images seen so far; it is set only when a count beats mPicSize, which
     * starts at 0, so it stays null if every folder counts zero.
     */
    private File mImgDir;
    private int mPicSize;
    private ProgressDialog mProgressDialog;
    private Button mButtonSure;
    private ImageSelectAdapter mAdapter;
    /**
     * Must match the "," used to join folder paths in initData, or the split in gridViewDatas
     * would not separate them.
     */
    private static final String SEPERATOR = ",";
    private GridView mGridView;
    /**
     * Paths returned to the caller; it starts empty, so the button label first shows 0.
     */
    private ArrayList<String> mdatas;

    /**
     * Runs on the thread that built the fragment; the loader thread posts one message here once
     * scanning ends, so the dialog and the grid are only touched on this thread, and only while
     * the view that shows them is there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) {
                return;
            }
            FolderBean folderBean = (FolderBean) msg.obj;
            mProgressDialog.dismiss();
            data2View(folderBean);
        }
    };

    /**
     * Shows a no-images toast for each of three empty cases, checked in order; it builds the
     * adapter only if none applies.
     */
    private void data2View(FolderBean folderBean) {

        // The combined path stays "" when the cursor gave no folder, so an empty scan ends here.
        if (TextUtils.isEmpty(folderBean.getDirPath())) {
            Toast.makeText(getActivity(), "未扫描到任何图片", Toast.LENGTH_SHORT).show();
            Logger.e("folderBean.getDirPath()");
        } else if (mImgDir == null) {
            Toast.makeText(getActivity(), "未扫描到任何图片", Toast.LENGTH_LONG).show();
            Logger.e("mImgDir == null");
        } else if (mImg != null && mImg.size() <= 0) {
            Toast.makeText(getActivity(), "未扫描到任何图片", Toast.LENGTH_LONG).show();
            Logger.e("mImg != null && mImg.size() <= 0");
        } else {
            mAdapter = new ImageSelectAdapter(getActivity(), mImg);
            mGridView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The count listener can only be attached once the adapter exists, so this waits until
            // after binding.
            initEvent();
        }

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_select_image;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is null when storage was not mounted, because initData returned before
        // creating it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void initEvent() {
        mAdapter.setOnSelectImgNumber(new ImageSelectAdapter.OnSelectImgNumber() {
            @Override
            public void isSelectImg(int selectImgCount) {
                mButtonSure.setText(getString(R.string.btn_sure, selectImgCount));
            }
        });

    }

    private void initView(View view) {
        mdatas = new ArrayList<String>();
        mGridView = (GridView) view.findViewById(R.id.grid_view);
        mImg = new ArrayList<String>();
        mFolderList = new ArrayList<FolderBean>();
        mButtonSure = (Button) view.findViewById(R.id.id_btn_sure);
        // The label is formatted with the number of returned paths, which is 0 at this point.
        mButtonSure.setText(getString(R.string.btn_sure, mdatas.size()));
        mButtonSure.setOnClickListener(this);
    }

    private void initData() {
        // Without mounted storage, no dialog or thread is started and the grid stays empty.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getActivity(), "当前存储卡不可用", Toast.LENGTH_LONG).show();
            return;
        }
        mProgressDialog = ProgressDialog.show(getActivity(), null, "正在加载...");
        final ContentResolver cp = getActivity().getContentResolver();
        new Thread() {
            @Override
            public void run() {

                Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Matches rows whose MIME type is either of the two listed, and the query orders
                // them by modification date.
                String selection = MediaStore.Images.Media.MIME_TYPE + "= ? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
                String[] selectionArgs = {"image/jpeg", "image/png"};
                Cursor cursor = cp.query(imgUri, null, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
                // Folders already seen, so each folder is counted once and its first row's path
                // becomes its cover. For example, rows /a/1.jpg, /a/2.jpg and /b/3.png give two
                // entries: /a with cover 1.jpg, and /b.
                Set<String> mDirPath = new HashSet<String>();

                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = path == null ? null : new File(path).getParentFile();
                    Logger.e(parentFile + "文件路径");
                    // A row without a path, or a bare file name, has no parent and cannot be
                    // grouped into a folder.
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    FolderBean folderBean = null;
                    if (mDirPath.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPath.add(dirPath);
                        folderBean = new FolderBean();
                        folderBean.setDirPath(dirPath);
                        folderBean.setFirstImgPath(path);
                    }

                    // list() returns null for a folder it cannot read, so that folder is skipped
                    // without an entry.
                    if (parentFile.list() == null) {
                        continue;
                    }
                    // The count comes from the file names on disk, matching .jpg, .jpeg or .png in
                    // any case, so it may differ from the number of MediaStore rows.
                    int picSize = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.toLowerCase().endsWith(".jpg")
                                    || filename.toLowerCase().endsWith(".jpeg")
                                    || filename.toLowerCase().endsWith(".png"))
                                return true;
                            return false;
                        }
                    }).length;
                    if (picSize > mPicSize) {
                        mPicSize = picSize;
                        mImgDir = parentFile;
                    }

                    folderBean.setDirCount(picSize);
                    mFolderList.add(folderBean);

                }
                cursor.close();
                // The name and cover are set only when at least one folder was found; the path and
                // count are always set.
                FolderBean folderBean = new FolderBean();
                if (mFolderList != null && mFolderList.size() > 0) {
                    folderBean.setDirName("所有的图片");
                    folderBean.setFirstImgPath(mFolderList.get(0).getFirstImgPath());
                }
                String mImgPath = "";
                int mImgCount = 0;
                for (FolderBean mFolderBean : mFolderList) {
                    // Each path gets a trailing comma, e.g. "/a,/b,"; split drops the trailing
                    // empty piece, leaving ["/a", "/b"].
                    mImgPath = mImgPath + mFolderBean.getDirPath() + ",";
                    // Sums the per-folder counts, e.g. /a with 3 and /b with 2 gives 5.
                    mImgCount = mImgCount + mFolderBean.getDirCount();
                }
                folderBean.setDirCount(mImgCount);
                folderBean.setDirPath(mImgPath);
                mFolderList.add(0, folderBean);

                // mImg is filled before the message is sent, so data2View sees the complete list.
                gridViewDatas(folderBean);
                Message msg = mHandler.obtainMessage();
                msg.what = LOAD_DEFAULT;
                msg.obj = folderBean;
                mHandler.sendMessage(msg);

            }

        }.start();

    }

    /**
     * Lists each comma-separated folder again with the same extension filter and appends full
     * paths in folder order; an unreadable folder adds nothing.
     */
    private void gridViewDatas(FolderBean folder) {
        mImg.clear();
        String[] dirPaths = folder.getDirPath().split(SEPERATOR);
        for (String path : dirPaths) {
            final File selDir = new File(path);
            String[] fileNames = selDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.toLowerCase().endsWith(".jpg")
                            || filename.toLowerCase().endsWith(".jpeg")
                            || filename.toLowerCase().endsWith(".png"))
                        return true;
                    return false;
                }
            });
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    String imgPath = path + File.separator + fileName;
                    mImg.add(imgPath);
                }
            }


        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_sure) {//点击确认按钮  然后将数据的路径传过去显示
            Logger.e("mAdapter确认:"+mAdapter);
            // The adapter stays null until a scan with results has been bound, so an early click
            // does nothing.
            if (mAdapter != null) {
                if (mAdapter.getmSetSelect().size() <= 0) {
                    Toast.makeText(getActivity(), "请先选择照片", Toast.LENGTH_LONG).show();
                } else {
                    for (String path : mAdapter.getmSetSelect()) {
                        mdatas.add(path);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Callers must read the "bundle" extra and then the "image" list inside it.
                    bundle.putStringArrayList("image", mdatas);
                    intent.putExtra("bundle", bundle);
                    getActivity().setResult(FragmentActivity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }
}

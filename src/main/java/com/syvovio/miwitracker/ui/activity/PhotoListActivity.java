/*
 * The screen loads the album on start and again after each successful delete. Each load clears and
 * refills the groups list, which is handed to the adapter and walked later for marked photos. Edit
 * mode is held both in isEdit and in the stored flag, and setEdit keeps the two, the photo marks
 * and the toolbar items in step.
 */
package com.syvovio.miwitracker.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvovio.miwitracker.R;
import com.syvovio.miwitracker.adapter.PhotoExpandableListAdapter;
import com.syvovio.miwitracker.model.DeleteFileByIdsModel;
import com.syvovio.miwitracker.model.GetPictureModel;
import com.syvovio.miwitracker.model.PhotoGroupListModel;
import com.syvovio.miwitracker.model.PhotoListModel;
import com.syvovio.miwitracker.model.PhotoSubGroupModel;
import com.syvovio.miwitracker.model.StateModel;
import com.syvovio.miwitracker.present.PhotoListPresent;
import com.syvovio.miwitracker.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo album of a watch ("SerialNumber" extra, else the selected watch), grouped by day, each
 * day a grid (PhotoExpandableListAdapter); a photo opens in ImagePagerActivity. Edit mode (toolbar
 * right item) marks photos with a tap and deletes the marked ones. The reply's "FileUrl" prefix is
 * stored for the grid and the pager, and "IsOnItemLongClick" holds whether edit mode is on.
 */
public class PhotoListActivity extends XActivity<PhotoListPresent> {

    /**
     * Most photos listed per day.
     */
    private static final int DAY_PER_PAGE = 50;

    @BindView(R.id.photo_elv)
    ExpandableListView photoElv;
    @BindView(R.id.photo_empty_tv)
    TextView emptyTv;

    private SharedPref sp;
    private ProgressView progressView;
    private PhotoExpandableListAdapter adapter;
    /**
     * The same list is passed to the adapter at construction and on every update; it is refilled
     * in place, never replaced.
     */
    private final List<PhotoSubGroupModel> groups = new ArrayList<>();
    private boolean isEdit = false;
    /**
     * The watch whose album is shown; a missing extra falls back to the stored serial number.
     */
    private String serialNumber;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        serialNumber = getIntent().getStringExtra("SerialNumber");
        if (serialNumber == null) {
            serialNumber = sp.getString("SerialNumber", "");
        }
        // Resets the stored edit flag so the album never opens in edit mode left over from an
        // earlier visit.
        sp.putBoolean("IsOnItemLongClick", false);
    }

    @Override
    protected void initView() {
        adapter = new PhotoExpandableListAdapter(context, groups);
        photoElv.setAdapter(adapter);
        photoElv.setGroupIndicator(null);
        // Every day stays open; a tap on its header does not fold it.
        photoElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list never collapses a day.
                return true;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPicture();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public PhotoListPresent newP() {
        return new PhotoListPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.screens_photo_album);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Right item 2 is Edit, then Delete in edit mode; right item 1 cancels edit mode.
        menu.getItem(2).setTitle(isEdit ? R.string.App_Delete : R.string.App_Edit);
        // Right item 1 is visible only in edit mode.
        menu.getItem(1).setTitle(R.string.App_Cancel);
        menu.getItem(1).setVisible(isEdit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight1ItemClick() {
        super.onRight1ItemClick();
        // Cancel leaves edit mode and clears every mark without deleting anything.
        setEdit(false);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // The same item starts edit mode on the first tap and deletes on the next.
        if (isEdit) {
            deleteSelected();
        } else {
            setEdit(true);
        }
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        sp.putBoolean("IsOnItemLongClick", edit);
        // Marks are cleared only when leaving edit mode; entering keeps whatever the photos
        // already carry.
        if (!edit) {
            for (PhotoSubGroupModel group : groups) {
                for (PhotoListModel photo : group.Items) {
                    photo.IsDelect = false;
                }
            }
        }
        adapter.updateListView(groups, edit);
        // Makes onPrepareOptionsMenu run again, so the titles and the cancel item follow the new
        // mode.
        invalidateOptionsMenu();
    }

    private void getPicture() {
        String token = sp.getString("Access_Token", "");
        GetPictureModel model = new GetPictureModel();
        model.UserId = sp.getInt("UserId", -1);
        model.Imei = serialNumber;
        // The request asks for at most DAY_PER_PAGE photos per day.
        model.DayPerPage = DAY_PER_PAGE;
        model.MinDate = "";
        model.Token = token;
        progressView.show();
        getP().getPicture(token, model);
    }

    /**
     * Sends the marked photos' FileIds joined with a trailing comma ("12,15,"), as the chat does.
     */
    private void deleteSelected() {
        String fileIds = "";
        for (PhotoSubGroupModel group : groups) {
            for (PhotoListModel photo : group.Items) {
                if (photo.IsDelect) {
                    // Each id is followed by a comma, so two marked photos with ids 12 and 15 give
                    // "12,15,".
                    fileIds += photo.FileId + ",";
                }
            }
        }
        // With nothing marked no request is sent, and the screen stays in edit mode.
        if (fileIds.isEmpty()) {
            progressView.failed(R.string.App_NoSelected);
            return;
        }
        DeleteFileByIdsModel model = new DeleteFileByIdsModel();
        model.FileIds = fileIds;
        progressView.show();
        getP().deleteFileByIds(sp.getString("Access_Token", ""), model);
    }

    public void showPictureData(PhotoGroupListModel model) {
        progressView.hide();
        // Cleared before the State check, so a failed reply empties the album instead of keeping
        // the old photos.
        groups.clear();
        if (model.State == 0 && model.Items != null) {
            // The stored prefix changes only on a successful reply; an empty string replaces a
            // null one.
            sp.putString("FileUrl", model.FileUrl == null ? "" : model.FileUrl);
            groups.addAll(model.Items);
        }
        adapter.updateListView(groups, isEdit);
        // Each day is expanded here because the group click listener blocks expanding by tap.
        for (int i = 0; i < groups.size(); i++) {
            photoElv.expandGroup(i);
        }
        emptyTv.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showdeleteFileByIdsData(StateModel stateModel) {
        if (stateModel.State == 0) {
            progressView.success(stateModel.Message);
            // Leaves edit mode before reloading, so the new list arrives with edit mode already
            // off.
            setEdit(false);
            getPicture();
        } else {
            progressView.failed(stateModel.Message);
        }
    }

    public void showError(NetError error) {
        // The list and edit mode stay as they were, so a failed delete can be retried.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}

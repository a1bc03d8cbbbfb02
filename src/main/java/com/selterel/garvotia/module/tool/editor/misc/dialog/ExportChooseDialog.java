/*
 * Shows a list of export items in a dialog. Builder collects the item list, unlock type, item
 * click listener and cancelable flag, and build() copies them into a new dialog through private
 * setters. When the base dialog asks for its view, onCreateView_ inflates the layout and wires a
 * vertical RecyclerView to an ExpHDListAdapter built from those fields and the dialog itself. It
 * also keeps the cl_dialog container, which getDialogView returns. A tap on the bg_view dismisses
 * the dialog.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.dialog.VidBaseDialog;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;

public class ExportChooseDialog extends VidBaseDialog {

    private boolean isCancelable = true;

    /**
     * Replaced whole by the Builder, so it holds whatever list was passed, including null when
     * setDataList was never called.
     */
    private ArrayList<ExportItemInfo> dataList = new ArrayList<>();

    private int unLockType;

    /**
     * Assigned only in onCreateView_, so getDialogView returns null until the view has been
     * created.
     */
    private RelativeLayout relativeLayout;

    private ExpHDListAdapter.ItemClickListener listener;

    private void setDataList(ArrayList<ExportItemInfo> dataList) {
        this.dataList = dataList;
    }

    private void setListener(ExpHDListAdapter.ItemClickListener listener) {
        this.listener = listener;
    }


    private void setUnlockType(int unLockType) {
        this.unLockType = unLockType;
    }

    @Override
    public View getDialogView() {
        return relativeLayout;
    }

    public static void dismissDialog(ExportChooseDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public boolean isCancelable() {
        // Overrides the base dialog's flag with the value set through setCancelable, which
        // defaults to true.
        return isCancelable;
    }

    @Override
    public View onCreateView_(LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.mast_dialog_bottom_sheet_layout, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The adapter takes the field values as they are at this moment, so the Builder must have
        // set them before the view is created; later changes to these fields do not reach the
        // adapter.
        ExpHDListAdapter adapter = new ExpHDListAdapter(getContext(), dataList, unLockType, listener, this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Looked up after the adapter is set up; getDialogView hands this container, not the whole
        // inflated view, to the base dialog.
        relativeLayout = dialogView.findViewById(R.id.cl_dialog);
        View bgView = dialogView.findViewById(R.id.bg_view);
        // This dismiss path does not check isCancelable, so tapping the background closes the
        // dialog even when it is marked not cancelable.
        bgView.setOnClickListener(new DismissClickListener(this));
        return dialogView;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }


    public static class Builder {

        public ArrayList<ExportItemInfo> dataList;

        public boolean cancelable = true;

        public ExpHDListAdapter.ItemClickListener listener;

        public int unLockType;

        public Builder setDataList(ArrayList<ExportItemInfo> dataList) {
            this.dataList = dataList;
            return this;
        }

        public Builder setListener(ExpHDListAdapter.ItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUnlockType(int unlockType) {
            this.unLockType = unlockType;
            return this;
        }

        /**
         * If setDataList was never called, dataList is passed as null and replaces the field's
         * empty-list default. cancelable has no setter, so it stays true unless the public field
         * is written.
         */
        public ExportChooseDialog build() {
            ExportChooseDialog exportChooseDialog = new ExportChooseDialog();
            exportChooseDialog.setListener(listener);
            exportChooseDialog.setDataList(dataList);
            exportChooseDialog.setUnlockType(unLockType);
            exportChooseDialog.setCancelable(cancelable);
            return exportChooseDialog;
        }

    }

}

/*
 * Done button of the create-folder dialog: reads the typed name, creates that folder under the
 * activity's selectedPath, then rebuilds the activity's folder list from selectedPath. It writes
 * straight into Storage_Path_Change fields (newFolderName, folderItems, folderAdapter), so the
 * list on screen after a click is the one built here. The dialog is dismissed on every path,
 * including an empty name, where nothing is created and the list is left as it was.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.gallery.model.FileItem;
import app.ui.FileListAdapter;

import java.io.File;
import java.util.ArrayList;

class CreateFolderClickListener implements View.OnClickListener {
    final Storage_Path_Change changeActivity;
    final EditText nameInput;
    final Dialog dialog;
    CreateFolderClickListener(Storage_Path_Change activity, EditText name, Dialog dialog) {
        this.changeActivity = activity;
        this.nameInput = name;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {

        changeActivity.newFolderButton.setRotation(0);

        changeActivity. newFolderName = nameInput.getText().toString();
        // Example: selectedPath /storage/emulated/0 and the name Pix give /storage/emulated/0/Pix;
        // the name is used as typed, without trimming, so a name of only spaces passes the empty
        // check.
        String creatingPath = changeActivity.selectedPath + "/" + changeActivity.newFolderName;

        if (changeActivity.newFolderName.equals("")) {
            Toast.makeText(changeActivity, "Enter Folder name", Toast.LENGTH_SHORT).show();

        } else {
            File folder = new File(creatingPath);
            if (!folder.exists()) {
                // mkdir makes only the last level, so a name like a/b whose folder a is missing
                // returns false and the toast reports it as not created.
                boolean created = folder.mkdir();
                Toast.makeText(changeActivity, changeActivity.newFolderName + (created ? " : is Created. " : " : is not Created. "), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(changeActivity, "Folder is already exist", Toast.LENGTH_SHORT).show();
            }
            
            // reload the folders of the current path and show them in the list
            File[] files = new File(changeActivity.selectedPath).listFiles();
            // The list is rebuilt even when the folder already existed, skipping names that start
            // with a dot and plain files, so only visible folders remain.
            changeActivity.folderItems = new ArrayList<>();
            changeActivity. helper.sortByDate(files);
            // fill files into a list
            for (int k = 0; k < files.length; k++) {
                FileItem item = new FileItem(files[k].getName(), files[k].getPath());
                if (!files[k].getName().startsWith(".")) {
                    if (!files[k].isFile()) {
                        changeActivity.folderItems.add(item);
                    }

                }

            }

            // showing files of selected folder in list
            changeActivity.folderAdapter = new FileListAdapter(changeActivity, changeActivity.folderItems);
            changeActivity.folderList.setAdapter(changeActivity.folderAdapter);

        }
        dialog.dismiss();
    }
}

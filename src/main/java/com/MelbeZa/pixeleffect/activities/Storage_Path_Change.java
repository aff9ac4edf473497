/*
 * Browses folders on device storage and creates new ones in the folder being shown. onCreate calls
 * initViews, which sets selectedPath to the external storage root, then setupStorageOptions, which
 * lists that root's folders, decides whether the change-storage button shows and attaches the
 * click listeners. The folder list, its adapter, selectedPath, currentPath and the path label are
 * shared fields that listener classes such as CreateFolderClickListener read and replace, so their
 * reloads appear in the same ListView. Every listing keeps only folders whose names do not start
 * with a dot.
 */
package com.MelbeZa.pixeleffect.activities;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.gallery.model.FileItem;
import app.prefs.PrefsManager;
import app.ui.FileListAdapter;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.utilities.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class Storage_Path_Change extends AppCompatActivity {

    ImageView backButton, newFolderButton, changeStorageButton;
    TextView selectButton, pathView;
    ListView folderList;
    /**
     * selectedPath is the folder whose contents and label are shown and under which new folders
     * are made; currentPath is set by each load method to the directory it lists.
     */
    String newFolderName, selectedPath,lastPath, currentPath;
    ArrayList<FileItem> folderItems;

    FileItem currentItem;
    FileListAdapter folderAdapter;
    StringBuilder pathBuilder;
    String[] pathParts;
    PrefsManager prefs;
    AppUtils helper;
    String storageType="internal";

    /**
     * Lists the folders of the first storage volume found under /storage
     */
    final void loadStorageList(){

        // The /storage listing drops hidden names, plain files and the self and emulated entries,
        // leaving the other volume folders.
        currentPath="/storage";
        folderItems = new ArrayList<>();
        File[] files = new File(currentPath).listFiles();
        // sort according to last modified
        helper.sortByDate(files);

        // fill files into a list
        for (int i = 0; i < files.length; i++) {
            currentItem = new FileItem(files[i].getName(), files[i].getPath());
            // file is not hidden
            if (!files[i].getName().startsWith(".")) {
                if (!files[i].isFile()&& !files[i].getName().equals("self")&& !files[i].getName().equals("emulated")) {
                    folderItems.add(currentItem);
                }

            }

        }


        // Takes the first entry after the filter; at least one must remain or get(0) throws
        // IndexOutOfBoundsException, and which one comes first follows the order left by
        // helper.sortByDate.
        selectedPath = folderItems.get(0).getPath();
        currentPath = selectedPath;

        // build the displayed path
        pathParts = selectedPath.split("/");
        pathBuilder = new StringBuilder();
        for (int k = 1; k < pathParts.length; k++) {
            pathBuilder.append(pathParts[k] + "/");
        }
        pathView.setText(pathBuilder);

        // When the chosen entry is a file, the list is only made non-focusable in touch mode and
        // keeps its previous adapter.
        if(new File(selectedPath).isFile()) {

            folderList.setFocusableInTouchMode(false);
        }else{
            // get the files in current directory
            File[] folderFiles=new File(selectedPath).listFiles();
            helper.sortByDate(folderFiles);
            // fill files into a list
            folderItems = new ArrayList<>();
            for (int i = 0; i < folderFiles.length; i++) {
                currentItem = new FileItem(folderFiles[i].getName(), folderFiles[i].getPath());
                // file is not hidden
                if (!folderFiles[i].getName().startsWith(".")) {
                    if (!folderFiles[i].isFile()) {
                        folderItems.add(currentItem);
                    }

                }

            }

            // showing files of selected folder in list
            folderAdapter = new FileListAdapter(this, folderItems);
            folderList.setAdapter(folderAdapter);


        }


        try{
            // build the displayed path
            pathParts = selectedPath.split("/");


            pathBuilder = new StringBuilder();
            for (int i = 1; i < pathParts.length; i++) {
                pathBuilder.append(pathParts[i] + "/");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        //display Path

        pathView.setText(pathBuilder);

    }

    /**
     * Getting File List Path for New Folder (External Storage)
     */

    final void loadExternalStorage(){
        // getting the files in default path

        folderItems = new ArrayList<>();
        // Lists the external storage root, while the label below is built from selectedPath;
        // initViews sets both to that same root at startup.
        currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File[] files = new File(currentPath).listFiles();

        helper.sortByDate(files);

        // fill files into a list
        for (int i = 0; i < files.length; i++) {
            currentItem = new FileItem(files[i].getName(), files[i].getPath());
            // file is not hidden
            if (!files[i].getName().startsWith(".")) {
                if (!files[i].isFile()) {
                    folderItems.add(currentItem);
                }

            }

        }

        // showing files of selected folder in list
        folderAdapter = new FileListAdapter(this, folderItems);
        // A new adapter on every load replaces the previous listing in the ListView.
        folderList.setAdapter(folderAdapter);

        try{
            // build the displayed path
            pathParts = selectedPath.split("/");

            pathBuilder = new StringBuilder();
            for (int i = 1; i < pathParts.length; i++) {
                pathBuilder.append(pathParts[i] + "/");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        //display Path

        pathView.setText(pathBuilder);
    }

    public void showCreateFolderDialog() {

        final Dialog dialog = new Dialog(Storage_Path_Change.this);

        dialog.setContentView(R.layout.custom_dialog);

        Button done = dialog.findViewById(R.id.btn_done);

        Button cancel = dialog.findViewById(R.id.btn_cancel);

        EditText nameEt = dialog.findViewById(R.id.ed_addName);


        // Both buttons get the activity and the dialog; Done also gets the name field so it can
        // read the typed folder name when clicked.
        done.setOnClickListener(new CreateFolderClickListener(this,nameEt,dialog));
        cancel.setOnClickListener(new CancelDialogClickListener(this,dialog));
        // Not cancelable: back presses and taps outside leave it open, and both buttons reset
        // newFolderButton's rotation to 0.
        dialog.setCancelable(false);
        dialog.show();

    }

    public void initViews() {
        backButton = findViewById(R.id._back);
        newFolderButton = findViewById(R.id._new);
        selectButton = findViewById(R.id._select);
        folderList = findViewById(R.id.fold_list);
        pathView = findViewById(R.id.tv_path);
        changeStorageButton = findViewById(R.id.iv_change_storage);
        folderItems = new ArrayList<>();
        currentItem = new FileItem();
        prefs = new PrefsManager(this);
        // helper must exist before any load, because every load method passes its listing to
        // helper.sortByDate.
        helper = new AppUtils(this);

        // getting the path of Default Storage
        selectedPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public void setupStorageOptions(){
        /**
         * Loads the default folder list, then shows the change storage button
         * only if another storage volume is present
         * **/

        loadExternalStorage();

        File storageRoot=new File("/storage");
        File sdCard=new File("/storage/sdcard1");
        // On API 21 and lower only /storage/sdcard1 is checked; newer versions scan /storage with
        // the same filter as loadStorageList, so the button shows exactly when that filter leaves
        // a volume.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP){

            if(sdCard.exists()){
                changeStorageButton.setVisibility(View.VISIBLE);
            }else {
                changeStorageButton.setVisibility(View.GONE);
            }

        }else {

            ArrayList<FileItem> items;
            items = new ArrayList<>();
            File[] files = storageRoot.listFiles();
            // sort according to last modified
            helper.sortByDate(files);
            // fill files into a list
            for (int i = 0; i < files.length; i++) {
                currentItem = new FileItem(files[i].getName(), files[i].getPath());
                // file is not hidden
                if (!files[i].getName().startsWith(".")) {
                    if (!files[i].isFile()&& !files[i].getName().equals("self")&& !files[i].getName().equals("emulated")) {
                        items.add(currentItem);
                    }

                }

            }
            // The list is only counted here; its entries are neither shown nor kept.
            if(items.size()!=0){

                changeStorageButton.setVisibility(View.VISIBLE);

            }else {
                changeStorageButton.setVisibility(View.GONE);
            }
        }
        // the word on the storage button goes with it
        ((View) changeStorageButton.getParent()).setVisibility(changeStorageButton.getVisibility());
        //setting listeners
        changeStorageButton.setOnClickListener(new StorageMenuListener(this));
        newFolderButton.setOnClickListener(new RotateRefreshListener(this));
        folderList.setOnItemClickListener(new DirectoryClickListener(this));
        backButton.setOnClickListener(new ParentDirectoryClickListener(this));
        selectButton.setOnClickListener(new SelectPathClickListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window goes fullscreen before the layout is set; initViews must then run before
        // setupStorageOptions, whose load and listeners use the views and helper it assigns.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_storage_path_change);
        initViews();
        setupStorageOptions();

    }
}

package com.MelbeZa.pixeleffect.activities;

import android.view.View;

import app.pixel.effect.model.FileItem;
import app.ui.FileListAdapter;

import java.io.File;
import java.util.ArrayList;

class ParentDirectoryClickListener implements View.OnClickListener {
    final Storage_Path_Change owner;

    ParentDirectoryClickListener(Storage_Path_Change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.newPath = owner.currentPath.substring(0,owner.currentPath.lastIndexOf("/"));
            owner.pathParts = owner.newPath.split("/");
            owner.pathBuilder = new StringBuilder();
            for (int partIndex = 1; partIndex < owner.pathParts.length; partIndex++)
                owner.pathBuilder.append(owner.pathParts[partIndex] + "/");
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        owner.pathLabel.setText(owner.pathBuilder);
        if (owner.newPath.contains("/")) {
            try {
                File[] in = (new File(owner.newPath)).listFiles();
                owner.fileItems = new ArrayList<>();
                owner.sorter.sort(in);

                for (int index = 0; index < in.length; index++) {
                    owner.fileItem = new FileItem(in[index].getName(), in[index].getPath());
                    if (owner.storageType.equals("internal"))
                        if (!in[index].getName().startsWith(".") && !in[index].isFile())
                            owner.fileItems.add(owner.fileItem);
                        else continue;
                    else
                    if (!in[index].getName().startsWith(".") && !in[index].isFile() && !in[index].getName().equals("self")
                            && !in[index].getName().equals("emulated"))
                        owner.fileItems.add(owner.fileItem);
                }
                owner.fileAdapter = new FileListAdapter(owner, owner.fileItems);
                owner.fileList.setAdapter(owner.fileAdapter);
                owner.currentPath = owner.newPath;
                return;
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else if (!owner.newPath.equals("")) return;
        owner.onBackPressed();
    }

}

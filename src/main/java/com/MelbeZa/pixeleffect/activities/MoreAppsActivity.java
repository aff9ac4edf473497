/*
 * Requests pages of app entries from the web service and shows them in a three-column grid.
 * loadPage posts the device id, package name, offset and limit, and hands the answer to
 * AssignAppPageHandler along with a request type. onCreate sends the first request with offset 0
 * and type pageLimit. Scrolling and pull-to-refresh go to listener objects that get this activity,
 * and saveSelectedApp stores currentApp in the local app database.
 */
package com.MelbeZa.pixeleffect.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import app.database.AppsDbHelper;
import app.gallery.model.AppItem;
import app.ui.MoreAppsAdapter;

import com.MelbeZa.pixeleffect.Application.MyApplication;
import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.utilities.AppUtils;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;
import com.MelbeZa.pixeleffect.utilities.RequestBuilder;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

/**
 * A grid of the maker's other apps from the web service, a page at a time.
 */
public class MoreAppsActivity extends AppCompatActivity {

    // request types: the first page builds the adapter, a further page is added to it
    final int pageLimit = 1;
    final int maxItems = 2;
    final int spanCount = 3;

    ProgressBar progressBar;
    RecyclerView appRecyclerView;
    SwipeRefreshLayout swipeRefresh;
    GridLayoutManager gridLayoutManager;
    MoreAppsAdapter appAdapter;
    ArrayList<AppItem> appList = new ArrayList<>();
    AppItem currentApp;
    AppUtils appHelper;
    AppsDbHelper appDatabase;
    MyApplication myApplication;
    boolean loaded;
    int pageOffset = 0;
    int columnWidth, cellHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        progressBar = findViewById(R.id.am_progress);
        appRecyclerView = findViewById(R.id.am_rvApps);
        swipeRefresh = findViewById(R.id.am_swipeRefresh);
        appHelper = new AppUtils(this);
        appDatabase = new AppsDbHelper(this);
        myApplication = (MyApplication) getApplication();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("More Apps");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Cell sizes come from the screen width: 1080px gives 360px columns and 480px tall cells,
        // a 3:4 shape.
        columnWidth = AppUtils.screenWidth(this) / spanCount;
        cellHeight = columnWidth * 4 / 3;
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        appRecyclerView.setLayoutManager(gridLayoutManager);
        appRecyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // Starts at pageOffset with CONSTANT.itemLimit entries and request type 1.
        loadPage(getPackageName(), pageOffset, CONSTANT.itemLimit, pageLimit);
    }

    void loadPage(String packageName, int offset, int limit, int requestType) {
        // The progress bar is shown before the request is sent, and requestType reaches the
        // handler unchanged.
        progressBar.setVisibility(View.VISIBLE);
        new AsyncHttpClient().post(CONSTANT.ASSIGN_APP_LIST_URL,
                RequestBuilder.buildPagingParams(myApplication.getAndroidDeviceId(), packageName, offset, limit),
                new AssignAppPageHandler(this, requestType));
    }

    // stores the app of the current answer in the database, once
    void saveSelectedApp() {
        // Checks the app id first, so repeated calls for one app add a single row; currentApp must
        // be set before this is called.
        if (!appDatabase.hasApp(currentApp.getAppId())) {
            appDatabase.insertApp(currentApp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

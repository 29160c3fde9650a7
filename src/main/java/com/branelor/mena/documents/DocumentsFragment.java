/*
 * Lists a school section's document folders and files, either at the top level or inside one
 * folder whose id arrives in the fragment arguments. Both paths fetch over REST with the school id
 * and token from appInfo. Each puts folders before files in one mixed list and hands that list to
 * a new DocumentsListAdapter. Opening a folder pushes another instance of this fragment with
 * FOLDER_ID set, so each folder level is its own fragment. The back arrow or the folder title
 * returns through the activity's back handling.
 */
package com.branelor.mena.documents;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branelor.mena.R;
import com.branelor.mena.retrofit.CustomCallback;
import com.branelor.mena.retrofit.RestClient;
import com.branelor.mena.z_base.BaseFragment;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class DocumentsFragment extends BaseFragment {

    /**
     * Argument key for the folder id; when it is present, the fragment shows that folder instead
     * of the top level.
     */
    public static final String FOLDER_ID = "folder_id";

    private RecyclerView rv_documents_fragment;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.documents_fragment;
    }

    @Override
    protected void linkUI() {
        rv_documents_fragment = views.getRecyclerView(R.id.rv_documents_fragment);
    }

    @Override
    protected void init() {
        rv_documents_fragment.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setData() {
        // The arguments choose the mode. With a folder id, the folder's name, back arrow and
        // contents are shown; without one, the section's top-level documents are listed.
        if (getArguments() != null && getArguments().containsKey(FOLDER_ID)) {
            RestClient.getApi().getFolderData(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), getArguments().getInt(FOLDER_ID), appInfo.getSchool().getToken(), new CustomCallback<FolderDataResponse>(getBaseActivity()) {
                @Override
                public void onSuccess(FolderDataResponse folderDataResponse) {
                    views.getTextView(R.id.tv_documents_fragment_folder_name).setText(folderDataResponse.getFolder().getFolder_name());
                    // Subfolders come first, then files. A null list in the response is skipped,
                    // so the adapter gets an empty list rather than null.
                    ArrayList<Object> objects = new ArrayList<>();
                    if (folderDataResponse.getFolder().getFolders() != null)
                        objects.addAll(folderDataResponse.getFolder().getFolders());
                    if (folderDataResponse.getFolder().getAssets() != null)
                        objects.addAll(folderDataResponse.getFolder().getAssets());
                    updateList(objects);

                    // The back arrow and title are made visible only after the folder loads; after
                    // an error they keep whatever visibility the layout gives them.
                    views.get(R.id.iv_documents_fragment_back_button).setVisibility(View.VISIBLE);
                    views.get(R.id.tv_documents_fragment_folder_name).setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(RetrofitError error) {

                }
            });

            // Listeners are attached at once, before the views are shown, and both the arrow and
            // the folder name go back one level.
            views.get(R.id.iv_documents_fragment_back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBaseActivity().onBackPressed();
                }
            });

            views.get(R.id.tv_documents_fragment_folder_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getBaseActivity().onBackPressed();
                }
            });
        } else {
            // Top-level listing for the current section; an error is ignored and no adapter is
            // set.
            RestClient.getApi().getDocuments(appInfo.getSchool().getId(), appInfo.getCurrentSection().getId(), appInfo.getSchool().getToken(), new CustomCallback<DocumentsResponse>(getBaseActivity()) {
                @Override
                public void onSuccess(DocumentsResponse documentsResponse) {
                    ArrayList<Object> objects = new ArrayList<>();
                    if (documentsResponse.getFolders() != null)
                        objects.addAll(documentsResponse.getFolders());
                    if (documentsResponse.getAssets() != null)
                        objects.addAll(documentsResponse.getAssets());
                    updateList(objects);
                }

                @Override
                public void onError(RetrofitError error) {

                }
            });
        }
    }

    @Override
    protected void setActions() {

    }

    /**
     * Each load replaces the adapter with one built from the new list.
     */
    private void updateList(ArrayList<Object> objects) {
        rv_documents_fragment.setAdapter(new DocumentsListAdapter(getBaseActivity(), objects));
    }
}

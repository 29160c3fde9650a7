/*
 * Shows folders and files in one expandable list and handles their actions. A folder row opens a
 * nested DocumentsFragment. A file row expands to one child that holds its link; that child's
 * buttons download and open the file, mail the link or share it. Downloads go through Ion into a
 * folder named after the app on external storage, with a modal progress dialog that can cancel
 * them. The dialog and the running download are held in fields shared by the click handler, the
 * cancel button and the download callback, so only the latest download is tracked.
 */
package com.branelor.mena.documents;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branelor.mena.R;
import com.branelor.mena.z_base.BaseExpandableRecyclerViewAdapter;
import com.branelor.mena.z_base.BaseFragmentsActivity;
import com.branelor.mena.z_base.ViewsHolder;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DocumentsListAdapter extends BaseExpandableRecyclerViewAdapter<Object, String> {

    /**
     * Progress dialog of the latest download; showDownloading creates it, and the download
     * callback or the cancel button dismisses it.
     */
    private Dialog dialog;
    /**
     * Handle of the latest download, which the dialog's cancel button cancels.
     */
    private Future<File> downloadingFile;

    public DocumentsListAdapter(Context context, ArrayList<Object> parents) {
        super(context, parents);
    }

    @Override
    protected int getParentLayoutId() {
        return R.layout.documents_parent_item;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.documents_child_item;
    }

    /**
     * Every parent gets exactly one child: an empty string for a folder, or the file's URL, which
     * the child row's open button uses as the download link.
     */
    @Override
    protected ArrayList<String> getChildrenFromParent(Object parent) {
        ArrayList<String> children = new ArrayList<>();
        if (parent instanceof DocumentsFolder)
            children.add("");
        else
            children.add(((DocumentsFile) parent).getUrl());
        return children;
    }

    @Override
    protected void setParentData(ViewsHolder views, Object item, boolean isExpanded, int position) {
        // Any item that is not a DocumentsFolder is taken to be a DocumentsFile.
        DocumentsFolder folder = null;
        DocumentsFile file = null;
        if (item instanceof DocumentsFolder)
            folder = ((DocumentsFolder) item);
        else
            file = ((DocumentsFile) item);

        // For a file, setFileType also stores the type and icon on the file. The open action and
        // the download dialog read these later, so a file's row must be bound before its child
        // buttons are used.
        views.getImageView(R.id.iv_documents_parent_item_icon).setImageResource(folder != null ? R.drawable.documents_folder_icon : setFileType(file));
        views.getTextView(R.id.tv_documents_parent_item_name).setText(folder == null ? file.getFile_name() : folder.getFolder_name());
        // The arrow points up while the row is expanded and down while it is collapsed.
        views.getImageView(R.id.iv_documents_parent_item_arrow).setImageResource(isExpanded ? R.drawable.documents_up_arrow : R.drawable.documents_down_arrow);
    }

    @Override
    protected void setParentActions(ViewsHolder views, Object item, boolean isExpanded, final int position) {

    }

    @Override
    protected void setChildData(ViewsHolder views, String item, int position) {

    }

    @Override
    protected void setChildActions(final ViewsHolder views, final String item, final int position) {
        views.get(R.id.tv_documents_child_item_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is the child string; for a null or empty link, a message is shown
                // instead of starting a download.
                if (item != null && item.length() > 0) {
                    File dir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
                    dir.mkdirs();
                    // The file is found as the entry one before the child's position in parents.
                    // So the child's adapter position must be exactly one more than its parent's
                    // index in that list.
                    final DocumentsFile parentFile = (DocumentsFile) parents.get(position - 1);
                    // The target name is the file name, a dot and the extension: report with pdf
                    // gives report.pdf in the app folder. A later download with the same name
                    // writes to the same path.
                    File target = new File(dir, parentFile.getFile_name() + "." + parentFile.getFile_extension());
                    // Resolving the names from the response may lead outside the app folder. Such
                    // a target is refused with an error message, and nothing is downloaded.
                    if (!isInsideFolder(dir, target)) {
                        Toast.makeText(context, context.getString(R.string.there_was_an_error), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // spaces in the link are encoded before downloading
                    downloadingFile = Ion.with(context)
                            .load(item.replace(" ", "%20"))
                            .progressBar(showDownloading(parentFile))
                            .write(target)
                            .setCallback(new FutureCallback<File>() {
                                @Override
                                public void onCompleted(Exception e, File file) {
                                    // Runs when the download ends, with e set on failure; the
                                    // dialog is closed first unless the cancel button has already
                                    // closed it.
                                    if (dialog.isShowing())
                                        dialog.dismiss();
                                    if (file != null) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The type that setFileType stored picks the MIME type. A
                                        // docx file is WORD and opens as application/msword, while
                                        // OTHER lets any app offer to open it.
                                        switch (parentFile.getFileType()) {
                                            case PDF: intent.setDataAndType(Uri.fromFile(file), "application/pdf"); break;
                                            case EXCEL: intent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel"); break;
                                            case WORD: intent.setDataAndType(Uri.fromFile(file), "application/msword"); break;
                                            case JPG: intent.setDataAndType(Uri.fromFile(file), "image/*"); break;
                                            case OTHER: intent.setDataAndType(Uri.fromFile(file), "*/*"); break;
                                        }
                                        // NO_HISTORY keeps the viewer activity off the back stack
                                        // once the user leaves it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        // With no app to view the file, a short message is shown
                                        // instead of crashing.
                                        try {
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException ex) {
                                            Toast.makeText(context, "There is no app installed to open this file.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // A null file means the download did not produce a file,
                                        // so the exception is printed and an error message is
                                        // shown.
                                        e.printStackTrace();
                                        Toast.makeText(context, context.getString(R.string.there_was_an_error), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else
                    Toast.makeText(context, context.getString(R.string.there_is_no_link_from_where), Toast.LENGTH_LONG).show();
            }
        });

        views.get(R.id.tv_documents_child_item_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mails the file's link as the body text, with an empty recipient and subject,
                // through a chooser; if no mail client exists, a message is shown instead.
                DocumentsFile parentFile = (DocumentsFile) parents.get(position - 1);
                final Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                i.putExtra(android.content.Intent.EXTRA_TEXT, parentFile.getUrl());

                try {
                    context.startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        views.get(R.id.tv_documents_child_item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the link as plain text through a chooser, using the same position mapping
                // as the open action.
                DocumentsFile parentFile = (DocumentsFile) parents.get(position - 1);
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, parentFile.getUrl());
                context.startActivity(Intent.createChooser(intent, "Share with"));
            }
        });
    }

    // folders open in a new fragment instead of expanding
    @Override
    protected boolean onParentClicked(int pos) {
        // Returns true after pushing the folder's fragment onto the hosting activity, which must
        // be a BaseFragmentsActivity; returning false leaves file rows to the base adapter.
        if (parents.get(pos) instanceof DocumentsFolder) {
            DocumentsFragment fragment = new DocumentsFragment();
            Bundle b = new Bundle();
            b.putInt(DocumentsFragment.FOLDER_ID, ((DocumentsFolder) parents.get(pos)).getId());
            fragment.setArguments(b);
            ((BaseFragmentsActivity)context).addFragment(fragment);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares canonical paths, with a trailing separator so that a sibling folder with a longer
     * name does not count as inside. With dir /sdcard/Docs the base is /sdcard/Docs/. Then
     * /sdcard/Docs/a.pdf passes, while /sdcard/Docs2/a.pdf and /sdcard/Docs/../x.pdf fail. Any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds and shows the dialog with the file's name and type icon, stores it in the dialog
     * field and returns its progress bar for Ion to fill. Its cancel button cancels the download
     * held in downloadingFile and closes the dialog.
     */
    private ProgressBar showDownloading(DocumentsFile file) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses cannot close the dialog, so only the cancel button or the download callback
        // closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.documents_download_dialog);
        final ProgressBar pb_documents_download_dialog = (ProgressBar)dialog.findViewById(R.id.pb_documents_download_dialog);
        pb_documents_download_dialog.setProgress(0);
        TextView tv_documents_download_dialog_file_name = (TextView)dialog.findViewById(R.id.tv_documents_download_dialog_file_name);
        tv_documents_download_dialog_file_name.setText(file.getFile_name());
        ImageView iv_documents_download_dialog_file_type = (ImageView)dialog.findViewById(R.id.iv_documents_download_dialog_file_type);
        // This icon was stored by setFileType when the file's row was bound.
        iv_documents_download_dialog_file_type.setImageResource(file.getIcon());
        Button btn_download_cancel = (Button)dialog.findViewById(R.id.b_documents_download_dialog_cancel);
        btn_download_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadingFile.cancel();
                dialog.dismiss();
            }
        });
        dialog.show();
        return pb_documents_download_dialog;
    }

    /**
     * Matches the extension without regard to case, stores the type and icon on the file and
     * returns the icon. XLS gives EXCEL with the excel icon, and png gives JPG with the image
     * icon. An unknown extension such as txt gives OTHER with the generic file icon.
     */
    private int setFileType(DocumentsFile file) {
        int id = R.drawable.documents_pdf_icon;
        if (file.getFile_extension().equalsIgnoreCase("pdf")) {
            file.setFileTypeAndIcon(FileType.PDF, R.drawable.documents_pdf_icon);
            id = R.drawable.documents_pdf_icon;
        } else if (file.getFile_extension().equalsIgnoreCase("docx") || file.getFile_extension().equalsIgnoreCase("doc")) {
            file.setFileTypeAndIcon(FileType.WORD, R.drawable.documents_word_icon);
            id = R.drawable.documents_word_icon;
        } else if (file.getFile_extension().equalsIgnoreCase("xlsx") || file.getFile_extension().equalsIgnoreCase("xls")) {
            file.setFileTypeAndIcon(FileType.EXCEL, R.drawable.documents_excel_icon);
            id = R.drawable.documents_excel_icon;
        } else if (file.getFile_extension().equalsIgnoreCase("jpeg") || file.getFile_extension().equalsIgnoreCase("png") || file.getFile_extension().equalsIgnoreCase("jpg")) {
            file.setFileTypeAndIcon(FileType.JPG, R.drawable.documents_image_icon);
            id = R.drawable.documents_image_icon;
        } else {
            file.setFileTypeAndIcon(FileType.OTHER, R.drawable.documents_file_icon);
            id = R.drawable.documents_file_icon;
        }
        return id;
    }

}

/*
 * Backs a list of downloadable packages. Each row shows name, description, size and a state label,
 * with a start/pause button and a delete button. The adapter registers itself with the shared
 * DownloadManager, and progress arrives through sentResult. That progress is moved to the UI
 * thread and written into dataList by row index, and only a row currently on screen is redrawn. A
 * finished package is unpacked on a background thread. downSpArry holds newer records keyed by ID;
 * a row whose timestamp differs is marked as having an update, which the start button applies
 * before downloading.
 */
package com.fenmeza.fragment.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.DownFile;
import com.fenmeza.Javabean.TempDownLoad;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ZIP;
import com.fenmeza.assistant.R;
import com.fenmeza.common.CopyDBtoDATAFile;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DownFileDao;
import com.fenmeza.internet.DownloadManager;
import com.fenmeza.internet.DownloadTask;
import com.fenmeza.internet.NetWorkTools;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipException;

public class AppListAdapter extends BaseAdapter implements DownloadTask.DownLoadResultInterface {
    /**
     * Row order here is the index carried as itemID in progress callbacks, so rows must not be
     * reordered while downloads are running.
     */
    private ArrayList<DownFile> dataList = new ArrayList<DownFile>();
    private LayoutInflater inflater = null;
    private DownloadManager downloadManager;
    private Context mContext;
    private DownFileDao downFileDao;
    /**
     * updateView needs this to find the visible row, so setListView must be called before any
     * progress arrives.
     */
    private ListView listView;
    /**
     * Newer server records keyed by _ID. Their timestamps are compared against dataList to show
     * and apply updates.
     */
    private Map<Integer, DownFile> downSpArry = new HashMap<Integer, DownFile>();

    public AppListAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        downloadManager = DownloadManager.getInstance();
        // Registers this adapter as the receiver of download results on the singleton manager.
        downloadManager.setDownLoadResultInterface(this);
        downFileDao = new DownFileDao(context);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Copies the list's elements, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<DownFile> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends one record and also saves it through the DAO.
     */
    public void setListData(DownFile df) {
        dataList.add(df);
        downFileDao.save(df);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's map itself rather than a copy.
     */
    public void addData(Map<Integer, DownFile> downSpArry) {
        this.downSpArry = downSpArry;
        notifyDataSetChanged(); // the rows show their update marks
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final DownFile downLoadFile = dataList.get(position);
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.download_item, parent, false);
            // A holder is created once per inflated row and reused through the view's tag. Its
            // fields are rebound below on every call.
            holder = new ViewHolder(view, downLoadFile);

            view.setTag(holder);
        }
        final ViewHolder holderCopy = holder;

        holder.name_text.setText(downLoadFile.getName());

        holder.desp_text.setText(downLoadFile.getDescription());
        // Below 1048576 bytes the size is shown in whole kilobytes, truncated: 524288 bytes gives
        // 512K. Otherwise it is megabytes to one decimal, e.g. 3670016 bytes gives 3.5M.
        if (downLoadFile.getTotalLength() < 1048576) {
            int result = (int) (downLoadFile.getTotalLength() / 1024.0);
            holder.size_text.setText(result + "K");
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            String result = df.format(downLoadFile.getTotalLength() / 1048576.0);
            holder.size_text.setText(result + "M");
        }

        switch (downLoadFile.getState()) {
            case DownloadManager.DOWNLOAD_STATE_NORMAL:
                holder.start_image.setVisibility(View.VISIBLE);
                holder.start_image.setImageResource(R.drawable.download_down_icon);
                holder.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                holder.down_load_text.setText("未下载");
                break;
            case DownloadManager.DOWNLOAD_STATE_WAITING:
                holder.start_image.setVisibility(View.VISIBLE);
                holder.start_image.setImageResource(R.drawable.download_pause_icon);
                holder.down_load_text.setText("排队中");
                holder.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                break;
            case DownloadManager.DOWNLOAD_STATE_PAUSE:
                holder.start_image.setVisibility(View.VISIBLE);
                holder.start_image.setImageResource(R.drawable.download_play_icon);
                holder.down_load_text.setText("暂停");
                holder.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                break;
            case DownloadManager.DOWNLOAD_STATE_DOWNLOADING:
                holder.delete_image.setImageResource(R.drawable.downdoad_del_icon);

                // The percentage uses float math before the int cast, e.g. 250 of 1000 bytes gives
                // 25%.
                String dc = (int) ((downLoadFile.getDownLength() * 100F) / downLoadFile.getTotalLength()) + "%";
                holder.down_load_text.setText("已下载  " + dc);
                holder.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                break;
            case DownloadManager.DOWNLOAD_STATE_FINISH:
                holder.start_image.setVisibility(View.INVISIBLE);
                holder.delete_image.setImageResource(R.drawable.downdoad_del_icon);
                holder.down_load_text.setText("已完成");
                holder.down_load_text.setTextColor(Color.parseColor("#33aa55"));
                break;
            default:
                break;
        }
        // after the state, which would hide the mark
        if (downSpArry.containsKey(downLoadFile.get_ID())) {
            // A timestamp that differs from the stored one replaces the state label with the
            // update mark and the refresh icon.
            String timestamp = downSpArry.get(downLoadFile.get_ID()).getTimestamp();
            if (!timestamp.equals(downLoadFile.getTimestamp())) {
                holder.start_image.setVisibility(View.VISIBLE);
                holder.start_image.setImageResource(R.drawable.download_re_ico);
                holder.down_load_text.setText("有更新");
                holder.down_load_text.setTextColor(Color.parseColor("#dd0000"));
            }
        }

        holder.start_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no network connection the click does nothing.
                if (NetWorkTools.isConnected(mContext)) {
                    // A running thread for this file means the button acts as pause.
                    if (downloadManager.threadExist(downLoadFile)) {
                        holderCopy.start_image.setImageResource(R.drawable.download_play_icon);
                        downloadManager.onpause(downLoadFile);

                    } else {
                        // If a newer record exists, it is saved and swapped into this row before
                        // queueing, so the download uses its URL and path.
                        DownFile newDF = downSpArry.get(downLoadFile.get_ID());
                        DownFile target = downLoadFile;
                        if (newDF != null && !newDF.getTimestamp().equals(downLoadFile.getTimestamp())) {
                            downFileDao.update(newDF);
                            dataList.set(position, newDF);
                            target = newDF;
                        }
                        target.setState(DownloadManager.DOWNLOAD_STATE_WAITING);
                        holderCopy.start_image.setImageResource(R.drawable.download_pause_icon);
                        holderCopy.down_load_text.setText("排队中");
                        holderCopy.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                        TempDownLoad tempDownLoad = new TempDownLoad();
                        tempDownLoad.downLoadLength = (int) target.getDownLength();
                        tempDownLoad.downLoadState = DownloadManager.DOWNLOAD_STATE_WAITING;
                        tempDownLoad.downLoadPath = target.getDownPath();
                        // The row index travels with the task and comes back through sentResult to
                        // pick the record in dataList.
                        tempDownLoad.itemID = position;
                        tempDownLoad.totalLength = (int) target.getTotalLength();
                        tempDownLoad.downURL = target.getDownUrl();
                        tempDownLoad.objectID = target.get_ID();
                        downloadManager.startDownload(tempDownLoad);
                    }
                }
            }
        });
        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String downPath = downLoadFile.getDownPath();
                File file = new File(downPath);
                // The folder that downloadFinish unpacks into: the archive's directory plus the
                // package name.
                final File fileParent = new File(file.getParent() + "/" + downLoadFile.getName());
                holderCopy.delete_image.setImageResource(R.drawable.downdoad_del_icon);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setTitle("您是否确定删除下载项?");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Progress and state are reset in storage first. Stopping the thread,
                        // resetting the row and removing the folder are posted to run afterwards
                        // on the UI thread.
                        DownFileDao downFileDao = new DownFileDao(mContext);
                        downLoadFile.setDownLength(0L);
                        downLoadFile.setState(DownloadManager.DOWNLOAD_STATE_NORMAL);// 未下载
                        downFileDao.update(downLoadFile);
                        holderCopy.delete_image.post(new Runnable() {
                            @Override
                            public void run() {

                                downloadManager.stopThread(downLoadFile);
                                holderCopy.down_load_text.setText("未下载");
                                holderCopy.start_image.setVisibility(View.VISIBLE);
                                holderCopy.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                                holderCopy.start_image.setImageResource(R.drawable.download_down_icon);
                                if (fileParent.exists()) {
                                    FileTools.deleteDirectory(fileParent.getAbsolutePath());
                                }
                            }
                        });

                    }
                });
                builder.show();


            }
        });
        return view;
    }

    public class ViewHolder {
        @InjectView(R.id.name_text)
        TextView name_text;
        @InjectView(R.id.desp_text)
        TextView desp_text;
        @InjectView(R.id.size_text)
        TextView size_text;
        @InjectView(R.id.down_load_state)
        TextView down_load_text;
        @InjectView(R.id.delete_image)
        ImageView delete_image;
        @InjectView(R.id.start_image)
        ImageView start_image;

        DownFile mDownFile;
        boolean isStart = false;


        /**
         * Injects the annotated views through ButterKnife. The file kept here is the one bound
         * when the row was first inflated.
         */
        public ViewHolder(View view, DownFile downLoadFile) {
            ButterKnife.inject(this,view);
            mDownFile = downLoadFile;
        }
    }

    /**
     * Copies progress from the callback into the row's record and starts unpacking when the state
     * is 3. It then redraws only if the row is on screen. For example, with rows 5 to 12 visible,
     * index 8 maps to child 3, while index 4 or 13 returns early.
     */
    private void updateView(TempDownLoad tpdown) {

        if (3 == tpdown.downLoadState) System.out.println("updateView  完成");
        int index = tpdown.itemID;
        DownFile df = dataList.get(tpdown.itemID);
        df.setDownLength(tpdown.downLoadLength);
        df.setState(tpdown.downLoadState);
        if (3 == df.getState()) {
            downloadFinish(df); // also when its row is scrolled out of sight
        }
        int visiblePos = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        int offset = index - visiblePos;
        // 只更新当前可见的条目
        if (offset < 0 || index > lastPosition) {
            return;
        }
        View view = listView.getChildAt(offset);
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.name_text.setText(df.getName());

        String dc;
        switch (df.getState()) {
            case DownloadManager.DOWNLOAD_STATE_PAUSE:
                holder.down_load_text.setText("暂停");
                holder.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                holder.start_image.setImageResource(R.drawable.download_play_icon);
                break;
            case DownloadManager.DOWNLOAD_STATE_DOWNLOADING:
                dc = (int) ((df.getDownLength() * 100F) / df.getTotalLength()) + "%";
                holder.down_load_text.setText("下载中" + dc);
                holder.down_load_text.setTextColor(Color.parseColor("#ff6600"));
                break;
            case DownloadManager.DOWNLOAD_STATE_FINISH:
                holder.down_load_text.setText("已完成");
                holder.down_load_text.setTextColor(Color.parseColor("#33aa55"));
                holder.start_image.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Unpacks the archive at getDownPath into a folder named after the package beside it. It then
     * renames the archive with the current time appended and deletes it. For the record with _ID
     * 14 it also copies the extracted android/FenmeZa.db through CopyDBtoDATAFile. Each call runs
     * on a new thread, and any failure is only printed, leaving the record marked finished in
     * memory.
     */
    public void downloadFinish(final DownFile df) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File fl = new File(df.getDownPath());

                try {
                    ZIP.UnZipFolder(fl.getAbsolutePath(), fl.getParent() + "/" + df.getName());
                    File old = new File(fl.getParent(), df.getName() + System.currentTimeMillis());
                    fl.renameTo(old);
                    old.delete();
                    if (df.get_ID() == 14) {
                        CopyDBtoDATAFile initResources = new CopyDBtoDATAFile(mContext);
                        initResources.copySDDB(fl.getParent() + "/" + df.getName() + "/android/" + "FenmeZa.db",
                                DBControl.carDBStr, DBControl.carDBStr);
                    }
                } catch (ZipException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * 停止全部下载任务
     */
    public void closeThread() {
        downloadManager.stopAllDownloadTask();
    }

    /**
     * Hands each result to updateView on the Activity's UI thread, because updateView touches row
     * views. mContext must therefore be an Activity.
     */
    @Override
    public void sentResult(final TempDownLoad tempDownLoad) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (3 == tempDownLoad.downLoadState) {
                    updateView(tempDownLoad);
                } else {
                    updateView(tempDownLoad);
                }
            }
        });

    }



}

/*
 * Main screen activity: it builds a four-tab bottom bar, connects buttons to other activities and
 * dialogs, loads the saved scan history into a checkable list, and starts background threads for
 * configuration, the app list and startup checks. The static helpers take the activity as a
 * parameter and read and write its package-visible fields (historyMap, selectedList, adBitmaps,
 * adPosition, adCount, preference, updateInfo). This lets the separate listener, thread and
 * runnable classes share that state. Images returned from the gallery (request 17) or the camera
 * (request 0) are scanned for barcodes by decodeQrCode. Background work reports back through the
 * handler created in the constructor.
 */
package com.syvano.itake.activityImpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syvano.R;
import com.syvano.itake.adapter.HistoryAdapter;
import com.syvano.itake.config.AppSettings;
import com.syvano.itake.config.MapHolder;
import com.syvano.itake.data.AdItem;
import com.syvano.itake.data.PreferenceResponse;
import com.syvano.itake.ui.builder.DialogBuilder;
import com.syvano.itake.ui.listener.WebLinkClickListener;
import com.syvano.itake.ui.listener.IntentClickListener;
import com.syvano.util.FileListStore;
import com.syvano.util.barcode.QrFormats;
import com.syvano.util.net.HttpJsonClient;
import com.syvano.util.net.RemoteContentLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
   
    /**
     * Created in the constructor, so it exists before onCreate starts the threads that post to it.
     * A Handler binds to the looper of the thread that creates it, which here is the activity's
     * main thread.
     */
    public Handler       handler;                                               // 信息接受器
    SharedPreferences    preferences;
    JSONObject            updateInfo;
    RemoteContentLoader imageLoader;
    ProgressDialog        progressDialog;
    AlertDialog            dialog;
    Bitmap[]            adBitmaps;
    private TextView    checkVersionView, shareView, aboutUsView, leaveMessageView;
    private Button        deleteAllButton;
    /**
     * Keys are entry indices written as strings ("0", "1", ...), and values are the Boolean
     * checked state. Each reload replaces the map and publishes it through MapHolder.
     */
    HashMap                historyMap;
    ImageView            adOutView, adInView;
    private Bitmap        photoBitmap = null;                                    // 暂存相册或照片bitmap
    private byte[]        photoBytes;                                            // 暂存相册或照片byte[]
    TabHost                tabHost;
    TabWidget            tabWidget;
    AlertDialog.Builder    alertBuilder, confirmBuilder, messageBuilder;
    int                    secondIndex, thirdIndex, firstIndex;
    String                 downloadName, updateFlag;

    String                 pendingText;
    ArrayList              selectedList           = null;
	ProgressDialog loadingDialog;
    Boolean                checkedFlag            = false;

    PreferenceResponse preference           = null;
    /**
     * Index of the ad shown in the outgoing view. showNextAd advances it and wraps it to 0 once it
     * passes adCount - 1.
     */
    int                    adPosition             = 0;
    /**
     * Set by loadAdImages to the number of ads, and equal to adBitmaps.length.
     */
    int                    adCount;

    public MainActivity(){
    	 handler   = new MessageHandler(this);
    }
    /**
     * 解析二维码
     * 
     * @param photo
     * @return
     */
    static String decodeQrCode(Bitmap photo)
    {
        // Stays null when anything fails: no code found, a null photo, or any decoder exception,
        // since the catch below swallows them all.
        String result = null;
        try
        {
            // Copies the whole image as ARGB ints, row by row, with the row stride equal to the
            // width, so the luminance source sees every pixel.
            int[] pixels = new int[photo.getWidth() * photo.getHeight()];
            photo.getPixels(pixels, 0, photo.getWidth(), 0, 0, photo.getWidth(), photo.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(photo.getWidth(), photo.getHeight(), pixels);
            HybridBinarizer binarizer = new HybridBinarizer(source);
            BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
            // The hints limit decoding to the product, 1D and QR format sets. The capacity of 2 is
            // only the initial table size.
            Hashtable hints = new Hashtable(2);
            Vector decodeFormats = new Vector();
            decodeFormats.addAll(QrFormats.PRODUCT_FORMATS);
            decodeFormats.addAll(QrFormats.ONE_D_FORMATS);
            decodeFormats.addAll(QrFormats.QR_CODE_FORMATS);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            MultiFormatReader decoder = new MultiFormatReader();
            // The reader throws when no supported code is found. The empty catch then leaves
            // result null.
            result = decoder.decode(binaryBitmap, hints).getText();
        }
        catch (Exception e)
        {
        }
        return result;
    }
    
    /**
     * Returns a new list holding the elements in reverse order, for example [1, 2, 3] becomes [3,
     * 2, 1]. The input list is not changed.
     */
    private static ArrayList reverseList(ArrayList list) // 反转链表
   {
    	
      Stack stack = new Stack();
      ArrayList newList = new ArrayList();
      
      for (int i = 0; i < list.size(); i++)
      {
         stack.push(list.get(i));
      }
      // The size is captured before popping, because stack.size() shrinks with each pop and would
      // end the loop halfway through.
      int size = stack.size();
      for (int i = 0; i < size; i++)
      {
         newList.add(stack.pop());
      }
      return newList;
   }
   
    /**
     * 初始化底部TAB
     */
    private void initTabs()
    {
        Resources res = getResources();
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabWidget = tabHost.getTabWidget();
        
        TabHost.TabSpec first = tabHost.newTabSpec("tab1");
        first.setContent(R.id.tab1);
        first.setIndicator("", res.getDrawable(R.drawable.menu_1));
        tabHost.addTab(first);
        
        TabHost.TabSpec second = tabHost.newTabSpec("tab2");
        second.setContent(R.id.tab2);
        second.setIndicator("", res.getDrawable(R.drawable.menu_2));
        tabHost.addTab(second);
        
        // Tabs are added in the order tab1, tab2, tab4, tab3. So index 2 shows the tab4 content
        // and index 3 shows the tab3 content, which matters for the index checks in onKeyDown.
        TabHost.TabSpec third = tabHost.newTabSpec("tab4");
        third.setContent(R.id.tab4);
        third.setIndicator("", res.getDrawable(R.drawable.menu_4));
        tabHost.addTab(third);
        
        TabHost.TabSpec fourth = tabHost.newTabSpec("tab3");
        fourth.setContent(R.id.tab3);
        fourth.setIndicator("", res.getDrawable(R.drawable.menu_3));
        tabHost.addTab(fourth);
        
        tabHost.setCurrentTab(0); // 设置打开当前窗口标签

        // Runs after all four tabs are added, so each indicator child gets the bottoms background.
        for (int i = 0; i < tabWidget.getChildCount(); i++)
        {
            tabWidget.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.bottoms));
        }
        
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }
    
    /**
     * 向历史记录列表填充内容
     * 
     * @param listView
     * @param contents
     * @param dates
     * @param selectedIndices
     */    
    final void fillHistoryList(final ListView listView, final String[] contents, final String[] dates,  ArrayList selectedIndices)     {
	   
    	// Builds one row map per history entry. Each row carries the checkbox drawable, the
    	// content text and the shortened date.
    	final ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < contents.length; i++)
        {
            Map<String, Object> data = new HashMap<String, Object>();
            String name = "";
            String date = "";
            // If either value is null (its JSON read failed), the row shows empty name and date
            // instead.
            if (contents[i] != null && dates[i] != null)
            {
                name = contents[i];
                // Keeps only the first 10 characters of the stored date. The date string must have
                // at least 10 characters, or substring throws.
                date = dates[i].substring(0, 10);
            }
            data.put("itemselectedImage", R.drawable.checkbox_swich);
            data.put("itemName", name);
            data.put("itemDate", date);
            items.add(data);
        }
       // Callers pass every index from 0 to n-1 as selectedIndices.
       final HistoryAdapter adapter = new HistoryAdapter(items,this, selectedIndices );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HistoryItemClickListener(this,items));
        // 长按事件   
        listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
        		
        adapter.notifyDataSetChanged();
    }

    /**
     * 重新加载历史记录，并将所有项的选中状态设为checked
     */
    static void setAllHistoryChecked(MainActivity activity, Boolean checked)
    {
        // Same reload as loadHistory, except every entry is marked with the given checked value
        // and the clear button is not rebound.
        ListView listView = (ListView) activity.findViewById(R.id.clear);
        activity.historyMap = new HashMap();
        activity.selectedList = new ArrayList();
        ArrayList array = FileListStore.loadList("history");
        int length = array.size();
        String[] contents = new String[length];
        String[] dates = new String[length];
        for (int i = 0; i < length; i++)
        {
            try
            {
                contents[i] = ((JSONObject)array.get(i)).getString("content");
                dates[i] = ((JSONObject)array.get(i)).getString("date");
                // The map entry is written only after both reads succeed, so an entry missing a
                // key gets no checked state at all.
                activity.historyMap.put(i + "", checked);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Publishes the new map instance, so code reading MapHolder sees the same state as this
        // activity.
        MapHolder.getInstance().setMap(activity.historyMap);
        ArrayList selectedIndices = new ArrayList();
        for (int i = 0; i < contents.length; i++){
            selectedIndices.add(i);
        }
        activity.fillHistoryList(listView, contents, dates, selectedIndices);
    }

    /**
     * 加载广告图片，本地已缓存则读取文件，否则下载
     */
    static void loadAdImages(MainActivity activity, ArrayList ads)
    {
        // Fills adBitmaps in the same order as ads, one bitmap per ad.
        activity.adCount = ads.size();
        activity.adBitmaps = new Bitmap[activity.adCount];
        for (int i = 0; i < activity.adCount; i++)
        {
            String imageUrl = ((AdItem) ads.get(i)).imageUrl;
            // The cache name is "AdsImage", then the index, then the last URL path segment. For
            // example, index 2 with a URL ending in /b.jpg gives "AdsImage2b.jpg".
            String fileName = "AdsImage" + i + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            File file = activity.getFileStreamPath(fileName);
            Bitmap bitmap;
            // A cached copy in the app's private files directory is decoded locally. Otherwise the
            // image is fetched and saved under the same name.
            if (file.exists())
            {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            else
            {
                bitmap = RemoteContentLoader.downloadBitmap(activity, fileName, imageUrl);
            }
            activity.adBitmaps[i] = bitmap;
        }
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks. The input stream is closed in finally,
     * whether reading succeeds or throws.
     */
    static byte[] readStream(InputStream stream) throws IOException
    {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try
        {
            while (true)
            {
                int read = stream.read(buffer);
                // A read of -1 marks end of stream. Only then are the collected bytes returned.
                if (read == -1)
                {
                    byte[] bytes = output.toByteArray();
                    output.close();
                    return bytes;
                }
                output.write(buffer, 0, read);
            }
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * 切换到下一张广告图片
     */
    static void showNextAd(MainActivity activity, ArrayList ads)
    {
        // The outgoing view gets the current ad and its link, then adPosition advances. The
        // incoming view gets the next ad, wrapping to 0. Example: adCount 3 and adPosition 2 puts
        // ad 2 in the out view, adPosition becomes 3, which is above 2, so it resets to 0 and the
        // in view shows ad 0.
        activity.adOutView = (ImageView) activity.findViewById(R.id.ads_out);
        // The link is read before the post-increment on the next statement, so the link and the
        // bitmap refer to the same ad.
        activity.adOutView.setOnClickListener(new WebLinkClickListener(activity,
                ((AdItem) ads.get(activity.adPosition)).link));
        activity.adOutView.setImageBitmap(activity.adBitmaps[activity.adPosition++]);
        activity.adOutView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.out));
        activity.adInView = (ImageView) activity.findViewById(R.id.ads_in);
        if (activity.adPosition > activity.adCount - 1)
        {
            activity.adPosition = 0;
        }
        activity.adInView.setImageBitmap(activity.adBitmaps[activity.adPosition]);
        activity.adInView.setOnClickListener(new WebLinkClickListener(activity,
                ((AdItem) ads.get(activity.adPosition)).link));
        activity.adInView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.in));
    }

    /**
     * Sends a message whose only payload is the what code. It is handled on the handler's thread,
     * which lets background threads trigger UI work.
     */
    static void sendHandlerMessage(MainActivity activity, int what)
    {
        Message message = new Message();
        message.what = what;
        activity.handler.sendMessage(message);
    }

    /**
     * 安装已下载到SD卡的新版本apk
     */
    static void installApk(MainActivity activity)
    {
        // The APK file name is the part of the download URL after the last '/'. The URL comes from
        // updateInfo's "downurl" when updateInfo is set, otherwise from AppSettings.
        try
        {
            String downloadUrl;
            if (activity.updateInfo != null)
            {
                downloadUrl = activity.updateInfo.getString("downurl");
            }
            else
            {
                downloadUrl = AppSettings.getInstance().getDownloadUrl();
            }
            String path = "/sdcard/download/" + downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package-archive MIME type makes ACTION_VIEW open the system installer for that
            // file.
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
        catch (JSONException e)
        {
            // If "downurl" is missing from updateInfo, the exception is only printed and no
            // install intent is started.
            e.printStackTrace();
        }
    }

    /**
     * 弹出新版本更新对话框，强制更新时不显示“暂不更新”
     */
    static void showUpdateDialog(MainActivity activity)
    {
        activity.updateFlag = AppSettings.getInstance().getUpdateFlag();
        DialogBuilder updateDialog = new DialogBuilder(activity, "ALERT");
        updateDialog.setTitle("应用程序有新版本更新");
        updateDialog.setMessage(AppSettings.getInstance().getUpdateMessage());
        updateDialog.setPositiveButton("立即更新", new UpdateConfirmListener(activity));
        // Only the value "1" hides the postpone button. Any other flag, including null, shows it.
        if (activity.updateFlag == "" || !"1".equals(activity.updateFlag))
        {
            updateDialog.setNeutralButton("暂不更新", new UpdateCancelListener(activity));
        }
        updateDialog.show();
    }

    static void startDownload(MainActivity activity)
    {
        // Runs the download as an AsyncTask, off the main thread.
        new DownloadTask(activity).execute(new Void[0]);
    }

    /**
     * 获取服务器配置信息并保存获取日期
     */
    static void loadPreference(MainActivity activity)
    {
        // The HTTP request runs synchronously here, so this method must run off the main thread.
        HttpJsonClient request = new HttpJsonClient("http://203.0.113.10/aipai/interface/getConfig.php?action=Z2V0UHJlZmVyZW5jZQ==");
        // preference is null whenever the connection fails.
        activity.preference = request.connect() ? new PreferenceResponse(request.getResult()) : null;
        if (activity.preference == null)
        {
            // The error path is posted to the handler, so its UI work runs on the handler's
            // thread.
            activity.handler.post(new ConfigErrorRunnable(activity));
        }
        else
        {
            // These are the deprecated Date getters: the month is 0-based and the year counts from
            // 1900. They are stored alongside the raw JSON of the configuration.
            Date date = new Date();
            int day = date.getDate();
            int month = date.getMonth();
            int year = date.getYear();
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putInt("day", day);
            editor.putInt("month", month);
            editor.putInt("year", year);
            editor.putString("preference", activity.preference.getRawJson());
            editor.commit();
        }
    }

    /**
     * 返回选中的历史记录下标，按从大到小排列
     */
    static ArrayList getSelectedIndices(MainActivity activity)
    {
        // Collects the indices marked true, sorts them in ascending order, then reverses them. For
        // example, checked keys "0", "3" and "1" give [3, 1, 0].
        ArrayList list = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) activity.historyMap.entrySet())
        {
            String key = (String) entry.getKey();
            // Unboxing requires every map value to be a non-null Boolean.
            if ((Boolean) entry.getValue())
            {
                list.add(Integer.valueOf(Integer.parseInt(key)));
            }
        }
        Collections.sort(list);
        return reverseList(list);
    }

    public final void showMessage(String tip, String processName)
    {
       System.out.println(tip);
        // The message is sent on a separate thread, so the caller is not blocked by it.
        Thread thread = new SendThread(this, tip, processName);
        thread.start();
    }


    @Override
    /**
     * 从相册或照相后返回，进行解码
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // The gallery result (17) hands the stream to ImagePickThread, which reads it. The camera
        // result (0) is read and decoded inline.
        ContentResolver resolver = getContentResolver();
        // 照片的原始资源地址
        if (resultCode == RESULT_OK && requestCode == 17)
        {
            Uri uri =  data.getData();
            try
            {
                InputStream is = resolver.openInputStream(uri);
                Thread imgThread = new ImagePickThread(this, is);
                imgThread.start();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                // If the picked image cannot be opened, the result runnable runs directly with a
                // null result.
                new ImageDecodeResultRunnable(this, null).run();
            }
        }
        else if (resultCode == RESULT_OK && requestCode == 0) // 照相
        {
            
            InputStream stream = null;
            String ret = "";
            try
            {
                Uri originalUri = data.getData();// 获得图片的uri
                stream = resolver.openInputStream(originalUri);
                photoBytes = readStream(stream);
                // Only images under 1 MiB (1048576 bytes) are decoded. Larger ones leave ret as
                // "", which is reported as not decoded.
                if (photoBytes.length < 1048576)
                {
                    // decodeQrCode may return null, so ret can be null as well as "" when no code
                    // is found.
                    photoBitmap = photoBytes != null ? BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length) : null;
                    ret = decodeQrCode(photoBitmap);
                }
                // 未解出时弹出提示对话框，否则打开结果页面
                new ImageDecodeResultRunnable(this, ret).run();
            }
            catch (Exception e)
            {
                // 读取或解码失败时同样提示未解出
                new ImageDecodeResultRunnable(this, "").run();
            }
            finally
            {
                // The bitmap is recycled after every camera attempt, whether or not decoding
                // worked, to release its pixel memory.
                if (photoBitmap != null)
                {
                    photoBitmap.recycle();
                }
                photoBytes = null;
            }
        }
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // A notification is shown only when the stored push message is non-empty.
        String pushMessage = AppSettings.getInstance().getPushMessage();
        if (pushMessage != null && pushMessage.length() > 0)
        {
            // 系统状态栏通知
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            int icon = R.drawable.icon;
            CharSequence tickerText = "爱拍二维码通知";
            // 更改消息通知
            Intent notificationIntent = new Intent(this, ToNotificationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("message", pushMessage);
            notificationIntent.putExtras(bundle);
            // FLAG_UPDATE_CURRENT replaces the extras of any existing pending intent with request
            // code 0, so tapping delivers the latest message.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            CharSequence contentTitle = "爱拍二维码";
            CharSequence contentText = "爱拍二维码消息!";
            Notification notification = new Notification.Builder(this).setSmallIcon(icon).setTicker(tickerText)
                    .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setAutoCancel(true).build();
            
            // The ID is fixed, so each new push notification replaces the previous one instead of
            // stacking.
            final int NOTIFICATION_ID = 1;
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
        // 初始化底部tab
        initTabs();
        // Started after initTabs, once tabHost exists.
        new ConfigThread(this).start();
        
        Button takephoneButton = (Button) findViewById(R.id.takephoneButton);
        takephoneButton.setOnClickListener(new IntentClickListener(this, CaptureActivity.class));
        Button historyButton = (Button) findViewById(R.id.histroyButton);
        historyButton.setOnClickListener(new IntentClickListener(this, HistoryActivity.class));
        Button setupButton = (Button) findViewById(R.id.setupButton);
        setupButton.setOnClickListener(new IntentClickListener(this, SetupActivity.class));
        Button helpButton = (Button) findViewById(R.id.helpButton);
        helpButton.setOnClickListener(new HelpClickListener(this));
        aboutUsView = (TextView) findViewById(R.id.aboutusButton);
        aboutUsView.setOnClickListener(new AboutClickListener(this));
        new AppListLoadThread(this).start();
        leaveMessageView = (TextView) findViewById(R.id.leavemessageButton);
        leaveMessageView.setOnClickListener(new IntentClickListener(this, LeavemessageActivity.class));
        // 这里创建了一个新的Intent，其中包含动作“ACTION_SEND”，这意味着包含需要分享的内容
        shareView = (TextView) findViewById(R.id.sharephotoButton);
        Intent shareActivity = new Intent(android.content.Intent.ACTION_SEND);
        shareActivity.setType("text/plain");// 分享的内容是文本
        // 添加的分享利用到第三方接口时,是主题内容
        shareActivity.putExtra(Intent.EXTRA_SUBJECT, "分享");
        // EXTRA_TEXT：这个字段是通用内容,在第三方平台传入这个字段会自带的分享内容.
        shareActivity.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_ipai));
        // Wraps the share intent in a chooser titled with the activity title.
        shareActivity = Intent.createChooser(shareActivity, getTitle());
        IntentClickListener shareListener = new IntentClickListener(this, shareActivity);
        shareView.setOnClickListener(shareListener);
        checkVersionView = (TextView) findViewById(R.id.checkversionButton);
        checkVersionView.setOnClickListener(new CheckVersionListener(this));
        // 删除全部
        deleteAllButton = (Button) findViewById(R.id.deleteAll);
        deleteAllButton.setOnClickListener(new DeleteAllListener(this));
        // Fills the history list with every entry unchecked and binds the clear button.
        loadHistory();
        // 通过反射隐藏TabWidget底部横条：有mBottomLeftStrip/mBottomRightStrip字段时设为透明，否则调用setStripEnabled(false)
        RelativeLayout relativeLayout = (RelativeLayout) tabHost.getChildAt(0);  
        // This expects the first child of tabHost to be a RelativeLayout whose first child is the
        // TabWidget. These casts are outside the try below.
        TabWidget stripWidget = (TabWidget) relativeLayout.getChildAt(0);  
        try {
        	Field mBottomLeftStrip = stripWidget.getClass().getDeclaredField("mBottomLeftStrip");
        	Field mBottomRightStrip = stripWidget.getClass().getDeclaredField("mBottomRightStrip"); 
        	if (!mBottomLeftStrip .isAccessible()) {  
        		mBottomLeftStrip .setAccessible(true);  
        	 } 
        	if (!mBottomRightStrip .isAccessible()) {  
        		mBottomRightStrip .setAccessible(true);  
        	 } 
        	mBottomLeftStrip.set(stripWidget, new ColorDrawable(Color.TRANSPARENT));
        	mBottomRightStrip.set(stripWidget, new ColorDrawable(Color.TRANSPARENT));
        }catch(NoSuchFieldException e){
        	  try { 
              		Method setStripEnabled =  stripWidget.getClass().getDeclaredMethod( "setStripEnabled" , boolean. class ); 
              		setStripEnabled.invoke( stripWidget , false );  
        		} catch (Exception e1) { 
        			 e1.printStackTrace();  
        	         }  
        }catch(Exception e){
        	e.printStackTrace();
        }
        // Both startup threads are started last, after all views and listeners are set up.
        Thread thread = new StartupCheckThread(this);
        thread.start();
        thread = new StartupLoadThread(this);
        thread.start();
        
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Back on tab index 1 or 2 returns to the first tab. On index 0 or 3, Back asks for exit
        // confirmation.
        if(keyCode == KeyEvent.KEYCODE_BACK) 
        { 
            if(tabHost.getCurrentTab() == 2 || tabHost.getCurrentTab() == 1)
            {
                tabHost.setCurrentTab(0);
            }
            else
            {
                new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("温馨提示")
                .setMessage("确定退出程序吗?")
                .setPositiveButton("是", new ExitPositiveListener(this))
                .setNegativeButton("否",new ExitNegativeListener(this)).show();
            }
            // Returning true consumes Back, so the activity is not finished automatically. Exiting
            // is left to the dialog listeners.
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Reloads the "history" list with every entry unchecked, and creates a new historyMap and
     * selectedList each time.
     */
    final void loadHistory(){  // 更新
        // 首先获得历史记录列表和清空按钮两个控件的引用;
        final ListView listView = (ListView) findViewById(R.id.clear);
        Button clearButton = (Button) findViewById(R.id.clearButton);
        
        historyMap = new HashMap(); // 存放解码项是否选中状态
        selectedList = new ArrayList();
        
        ArrayList array = FileListStore.loadList("history");       
        int length =  array.size();
        final String[] contents = new String[ length];
        String[] dates = new String[ length];
        for (int i = 0; i < length; i++)
        {
            try
            {
                contents[i] = ((JSONObject)array.get(i)).getString("content"); // 内容
                dates[i] = ((JSONObject)array.get(i)).getString("date"); // 时间
                // The key is the entry's index as a string. It is written only after both reads
                // succeed, so failed entries have no checked state.
                historyMap.put(i + "", false);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }          
        }
        
        MapHolder.getInstance().setMap(historyMap);     
        
        ArrayList selectedIndices = new  ArrayList();
        
       
        // selectedIndices always holds every position, from 0 to length - 1.
        for (int i = 0; i <contents.length; i++){
           	 selectedIndices.add(i);
       	}     	
        this.fillHistoryList(listView, contents, dates, selectedIndices);
        
        // The clear listener is rebound on every reload.
        clearButton.setOnClickListener(new ClearButtonListener(this));
    }

}

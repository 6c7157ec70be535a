/*
 * Runs the notepad's main screen: it lists every note read through Sldatabase, opens a note on
 * tap, deletes one after a confirm dialog on long press, and starts the new-note and search
 * screens. A popup menu adds about and help pages, clearing all notes, and a CSV backup and
 * restore in a backup folder under external storage. The notes are held as listData maps wrapped
 * by a SimpleAdapter; bandinlistdata rebuilds both after bulk changes, while a single delete edits
 * listData in place and notifies the adapter. On Android M and later, storage permissions are
 * asked at start, and requestPermissionsFail closes the activity.
 */
package net.minovik.easynotepad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "InflateParams", "NewApi", "SimpleDateFormat" })
public class MainActivity extends Activity  implements PermissionInterface{
	
  // One map per note row, in cursor order, keyed _id, timeloc, contentloc and pic1path to
  // pic9path; list positions match the ListView positions the click handlers receive.
  ArrayList<HashMap<String, Object>> listData;
  SimpleAdapter adapter;
  private ImageView imageview, imageview1;
  private ListView dblistv;
  // Position of the last long-pressed row, kept so the delete confirm callback can read it after
  // the dialog is shown.
  private int mListPos;
  private TextView diamessage, diatitle;
  private String key;
  private PermissionHelper mPermissionHelper;
  // The database helper behind every query, delete, insert and restore on this screen.
  Sldatabase sv=new Sldatabase(this);
  private PopupMenu popup = null;
  static final String TABLE_NAME = "sateliteloca";
  // Root of shared external storage, read when the activity object is built, before onCreate.
  private String  sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
  private String destindir = sdPath + "/backup/";
  // fileNamestr is static, so it is already set when this instance field is built, and backupfn
  // ends in /backup/database.csv.
  private String backupfn = destindir+fileNamestr;
  static String fileNamestr = "database.csv";
  static final String DATABASE_NAME = "Sldatabase.db";

  
  @Override
protected void onCreate(Bundle savedInstanceState)//重写onCreate方法
{
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
  setContentView(R.layout.main);
  getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.maintitle);
  // Below Android M storage permissions come with the install, so no helper is made and
  // mPermissionHelper stays null.
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      mPermissionHelper = new PermissionHelper(this, this);
      mPermissionHelper.requestPermissions();
  }
  // mkdir makes only the last folder and reports failure only through its return value, which is
  // ignored; initViews tries again after a grant.
  File destinfile = new File(destindir);
  if (!destinfile.exists()) {destinfile.mkdir();}
  // bandinlistdata looks up the ListView itself, so it can run before dblistv is assigned on the
  // next line.
  bandinlistdata(); // 列表数据，从数据库载入
  dblistv = (ListView) findViewById(R.id.listView1);
  dblistv.setOnItemClickListener(new OnItemClickListener() {
    @Override // 列表项点击事件监听
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    mListPos = position;
    // The row's _id is stored in the map as a string, so it is parsed back to int and sent to
    // Showntpad as extra ID1.
    int id1 = Integer.valueOf(listData.get(mListPos).get("_id").toString());
    Intent intent = new Intent(MainActivity.this, Showntpad.class);
    intent.putExtra("ID1", id1);
    startActivity(intent);
  }});
  dblistv.setOnItemLongClickListener(new OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      mListPos = position;
      final Dialog dialog = new Dialog(MainActivity.this, R.style.mydialog);
      dialog.setContentView(R.layout.myinfordialog);
      diatitle = (TextView) dialog.findViewById(R.id.title);
      diatitle.setText("删除提示");
      diamessage = (TextView) dialog.findViewById(R.id.message);
      diamessage.setText("确认要删除当前记录吗？");
      dialog.show();
      Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
      cancel.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {dialog.dismiss();}});
      Button confirm = (Button) dialog.findViewById(R.id.btn_comfirm);
      confirm.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          int id = Integer.valueOf(listData.get(mListPos).get("_id").toString());
          // Only when delete reports success is the row dropped from listData;
          // notifyDataSetChanged redraws from that same list, since the adapter wraps it, while a
          // failed delete changes nothing and shows no toast.
          if (sv.delete(id)) {
            listData.remove(mListPos);
            adapter = (SimpleAdapter) dblistv.getAdapter();
            adapter.notifyDataSetChanged();
            sv.close();
            Toast.makeText(MainActivity.this, "当前记录已被删除！", Toast.LENGTH_SHORT).show();
          }
        dialog.dismiss();
        }});
        // Returning true consumes the long press.
        return true;
        }});
        imageview = (ImageView) findViewById(R.id.imageView3);  //记一笔记
        imageview.setOnClickListener( new OnClickListener() {
        @Override
        public void onClick(View v) //点击按钮时，动作
          { Intent i = new Intent(MainActivity.this,Newnote.class);
            startActivity(i);
            }
         });
          imageview1 = (ImageView) findViewById(R.id.imageView1); //查询搜索
          imageview1.setOnClickListener( new OnClickListener() {
          @Override
          public void onClick(View v) //点击按钮时，动作
          { inputet(); //输入搜索关键字
           }  });
      } //protected void onCreate
  // Builds a fresh popup anchored on the given view each call, inflating popup_menu and routing
  // picks through the switch below.
  public void onPopupButtonClick(View view) { //弹出选单
    popup = new PopupMenu(this, view);
    getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
      // Same file as backupfn: destindir plus database.csv, checked by the restore case.
      File backupfileName = new File(destindir,"database.csv");
      switch (item.getItemId()) {
      case R.id.menu1:  //关于
        {Intent i = new Intent(MainActivity.this,Aboutntpad.class);
         startActivity(i);
        }
        break;
      case R.id.menu2:  //使用说明
        {Intent j = new Intent(MainActivity.this,Instructions.class);
         startActivity(j);
        }
        break;
      case R.id.menu3:
            // dbcount lets an empty table get a toast instead of a confirm dialog.
            if (dbcount()>0) {erralldel();}
            else {Toast.makeText(MainActivity.this,"记事本中没有信息",Toast.LENGTH_SHORT).show();}
            break;
      case R.id.menu4:
            try {
              // An empty cursor is closed here; otherwise ExportTocsv takes it and closes it in
              // its finally block.
              Cursor cursor = sv.queryall(MainActivity.this);
              if(cursor.getCount()==0){
                cursor.close();
                Toast.makeText(MainActivity.this,"记事本中无信息，不需要备份！", Toast.LENGTH_SHORT).show();}
              else if (ExportTocsv(cursor, fileNamestr)) {
                     Toast.makeText(MainActivity.this,"记事本数据已备份到backup文件夹中！",Toast.LENGTH_SHORT).show(); } 
              else { Toast.makeText(MainActivity.this,"记事本数据备份失败！",Toast.LENGTH_SHORT).show(); }
            }  catch (Exception e) {}
            break;
      case R.id.menu5:
            if (!backupfileName.exists()) {norestore();} //备份文件不存在时
            else{
              // The backup's last-modified milliseconds are formatted in local time as yyyy-MM-dd
              // HH:mm:ss for the restore confirm text.
              Calendar cal = Calendar.getInstance();
              long time = backupfileName.lastModified();
              SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              cal.setTimeInMillis(time);
              String modtime = formatter.format(cal.getTime()); //获取备份文件的更新时间
              InputTodb(modtime);}
            break;
        default:
            break;} 
            return false;}  });
      popup.show();
      }
  // Returns false when the file could not be written.
  public boolean ExportTocsv(Cursor c, String fileName) {
          // Any earlier backup is removed first, so the file holds only this run's rows.
          File saveFile = new File(destindir, fileName); // 创建备份文件
        if (saveFile.exists()) { saveFile.delete();} 
        try {int rowCount = c.getCount();
             FileWriter fw = new FileWriter(saveFile); 
             BufferedWriter bfw = new BufferedWriter(fw);
             if (rowCount > 0){ c.moveToFirst();
                // Rows go out from the cursor's last position down to the first, so the file is in
                // reverse cursor order, and a restore inserts them in that file order.
                for (int i = (rowCount-1); i >= 0; i--) {
                c.moveToPosition(i);
                // Column 2, the note text, is made to fit one line and one field: newline,
                // carriage return and tab become the two-character forms \n, \r and \t, and an
                // ASCII comma becomes a fullwidth comma, so splitting on commas later cannot cut
                // the text.
                String filed2 = c.getString(2).replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t").replace(",","，");
                // Columns 1 to 11 are comma-joined; column 0, which bandinlistdata treats as _id,
                // is left out, and only column 2 is escaped.
                bfw.write(c.getString(1) + "," + filed2 + "," + c.getString(3) +
                        "," + c.getString(4) + "," + c.getString(5) + 
                        "," + c.getString(6) + "," + c.getString(7) + 
                        "," + c.getString(8) + "," + c.getString(9) + 
                        "," + c.getString(10) + "," + c.getString(11));
                        bfw.newLine();}}
             // The finally below closes the cursor both after a good write and after an
             // IOException.
             bfw.flush();
             bfw.close();
             fw.close();
             return true;}
          catch (IOException e) { e.printStackTrace(); return false; } 
          finally { c.close();}
          }
      // Asks to confirm the restore, showing modtime, and on confirm replaces every note with the
      // lines of backupfn.
      public void InputTodb(String modtime) {
        final Dialog dialog = new Dialog(MainActivity.this, R.style.mydialog);
        dialog.setContentView(R.layout.myinfordialog);
        diatitle = (TextView) dialog.findViewById(R.id.title);
        diatitle.setText("还原数据提示");
        diamessage = (TextView) dialog.findViewById(R.id.message);
        diamessage.setText("确认要还原" + modtime  + "备份的数据吗？");
        dialog.show();
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) { dialog.dismiss();}  });
        Button confirm = (Button) dialog.findViewById(R.id.btn_comfirm);
        confirm.setOnClickListener(new OnClickListener() { 
        @Override
        public void onClick(View v) { //删除所有数据后从备份文件还原
        // The table is emptied and refilled in one transaction, so a restore that fails keeps the
        // rows it had.
        SQLiteDatabase db = sv.getWritableDatabase();
        db.beginTransaction();
        sv.deleteall(); 
        String time="";
        String content="";
        // Only time and text come back from the file; the nine picture fields are inserted as
        // empty strings.
        String pic1p="";
        String pic2p="";
        String pic3p="";
        String pic4p="";
        String pic5p="";
        String pic6p="";
        String pic7p="";
        String pic8p="";
        String pic9p="";
        try {
          FileReader reader = new FileReader(backupfn);
          BufferedReader br = new BufferedReader(reader);
          String line = null;
          while( (line=br.readLine()) != null ){
          // Limit 11 leaves any further commas in the last piece; only the first two pieces are
          // used. Example: the line t,a\nb,p gives time t and content a\nb, which the replaces
          // below turn into a and b joined by a real newline.
          String[] buffer = line.split(",",11);
          time = buffer[0];  //时间
          // A line without a comma throws here, and the catch then rolls the whole restore back.
          content = buffer[1].trim();  //内容
          // Undoes ExportTocsv's escapes in the order \n, \r, \t; the fullwidth commas stay as
          // they are.
          content = content.replace("\\n", "\n");
          content = content.replace("\\r", "\r");
          content = content.replace("\\t", "\t");
                sv.insert(time, content, pic1p, pic2p, pic3p, pic4p,pic5p,pic6p, pic7p, pic8p,
          pic9p);}
          br.close();
          reader.close();
          // Reached only after every line is inserted; endTransaction in finally commits only if
          // this call was made.
          db.setTransactionSuccessful();
          Toast.makeText(MainActivity.this, "记事本数据已还原！", Toast.LENGTH_SHORT).show();
          dialog.dismiss();
          // Rebuilds the list so the screen shows the restored rows.
          bandinlistdata(); // 列表数据重新载入
        }  catch (Exception e) {
          Toast.makeText(MainActivity.this, "记事本数据还原失败！", Toast.LENGTH_SHORT).show();
          dialog.dismiss();
        } finally { db.endTransaction(); }
          }});
          }
          protected void onDestory(){}
          // Shows the search dialog and, on confirm, starts Search with the typed key.
          public void inputet() { //输入搜索关键字
            final Dialog dialog1 = new Dialog(MainActivity.this, R.style.mydialog);
            dialog1.setContentView(R.layout.myseardialog);
            diatitle = (TextView) dialog1.findViewById(R.id.title);
            diatitle.setText("搜索");
            dialog1.show();
            final EditText edit = (EditText) dialog1.findViewById(R.id.searchedit);
            Button cancel = (Button) dialog1.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { dialog1.dismiss(); }});  
            Button confirm = (Button) dialog1.findViewById(R.id.btn_comfirm);
            confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { //输入数据
            // Only exactly empty text is refused; text of spaces passes this check and, after
            // trimming, is sent as an empty key.
            if ((edit.getText().toString().equals("")) || (edit == null)) {
            Toast.makeText(MainActivity.this, "关键字不得为空", Toast.LENGTH_SHORT).show();
            }
            else {
                  key = edit.getText().toString().trim();
                  Intent i1 = new Intent(MainActivity.this, Search.class);
                  // The trimmed keyword is passed to Search as extra KEY.
                  i1.putExtra("KEY", key);
                  startActivity(i1);
                  dialog1.dismiss(); }
             }
            });
          }  
          // Counts rows of sateliteloca with DatabaseUtils.queryNumEntries on a readable database,
          // then closes that database.
          public long dbcount() { //记事的记录数
             SQLiteDatabase db = sv.getReadableDatabase();
             long countresult = DatabaseUtils.queryNumEntries(db, TABLE_NAME);
             db.close();
             return countresult; 
          }
          // Confirms, then deletes every note through sv and rebuilds the list, which comes back
          // empty.
          public void erralldel() { //删除全部记事
          final Dialog dialog = new Dialog(MainActivity.this, R.style.mydialog);
          dialog.setContentView(R.layout.myinfordialog);
          diatitle = (TextView) dialog.findViewById(R.id.title);
          diatitle.setText("清空记事本提示");
          diamessage = (TextView) dialog.findViewById(R.id.message);
          diamessage.setText("确认要清空记事本中的所有信息吗？");
          dialog.show();
          Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
          cancel.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {dialog.dismiss();}});
          Button confirm = (Button) dialog.findViewById(R.id.btn_comfirm);
          confirm.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            sv.deleteall(); 
            bandinlistdata(); // 列表数据清空
            Toast.makeText(MainActivity.this, "记事本中的所有信息已清空！", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
          }});
       }
       // Shown when no backup file exists; only its cancel button is wired, and it just closes the
       // dialog.
       public void norestore() {
         final Dialog dialog1 = new Dialog(this, R.style.mydialog);
         dialog1.setContentView(R.layout.restoredialog);
         dialog1.show();
         Button cancel1 = (Button) dialog1.findViewById(R.id.btn_cancel);
         cancel1.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) { dialog1.dismiss();}});
         }
         // Builds a new listData and a new SimpleAdapter from queryall on every call, which is how
         // bulk changes reach the screen.
         public void bandinlistdata() { //列表数据
           dblistv = (ListView) findViewById(R.id.listView1);
           // Only timeloc and contentloc are bound to x_timeloc and x_contentloc; _id and the
           // picture keys stay in the maps for the click handlers.
           String[] rows = { "timeloc", "contentloc" };
           int[] resId = { R.id.x_timeloc, R.id.x_contentloc };
           Cursor cursor = sv.queryall(this);
           int columnsSize = cursor.getColumnCount();
           listData = new ArrayList<HashMap<String, Object>>();
           while (cursor.moveToNext()) {
             HashMap<String, Object> map = new HashMap<String, Object>();
             // Each pass writes the same keys with the same values, so a row with any columns
             // yields one map.
             for (int i = 0; i < columnsSize; i++) {
               map.put("_id", cursor.getString(0));
               map.put("timeloc", "" + cursor.getString(1));
               // The note text gets a trailing newline before display.
               map.put("contentloc", cursor.getString(2) + "\n");
               map.put("pic1path","图片位置1："+ cursor.getString(3));
               map.put("pic2path","图片位置2："+ cursor.getString(4));
               map.put("pic3path","图片位置3："+ cursor.getString(5));
               map.put("pic4path","图片位置4："+ cursor.getString(6));
               map.put("pic5path","图片位置5："+ cursor.getString(7));
               map.put("pic6path","图片位置6："+ cursor.getString(8));
               map.put("pic7path","图片位置7："+ cursor.getString(9));
               map.put("pic8path","图片位置8："+ cursor.getString(10));
               map.put("pic9path","图片位置9："+ cursor.getString(11));}
               listData.add(map);}
               cursor.close();
               adapter = new SimpleAdapter(this, listData, R.layout.item, rows, resId);
               dblistv.setAdapter(adapter);
            }
         
       
		// The helper handles the result first; only when it returns false does the default
		// handling run.
		public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){if(!mPermissionHelper.requestPermissionsResult(requestCode,permissions,grantResults)){super.onRequestPermissionsResult(requestCode,permissions,grantResults);}}
		public int getPermissionsRequestCode() {return 10000;}
		
		@SuppressLint("NewApi")
		@Override
		public String[] getPermissions() {
			// Both storage permissions are needed to write and read the backup CSV.
			return new String[] {
			        Manifest.permission.WRITE_EXTERNAL_STORAGE,
			        Manifest.permission.READ_EXTERNAL_STORAGE
			};
		}
		
		// On a grant, initViews makes the backup folder again.
		@Override
			public void requestPermissionsSuccess() { initViews(); }
		
		// Without storage permission the main screen closes.
		@Override
			public void requestPermissionsFail() { finish(); }
		
		// Makes the backup folder again, since the try in onCreate may have come before the grant.
		private void initViews() { new File(destindir).mkdir(); }
   }

/*
 * Lists the notes that match the search key passed in the "KEY" extra and lets the user open or
 * delete them. bandinlistdata turns the cursor from sv1.searchk into listData1, one map per row,
 * and binds it to a SimpleAdapter; it runs before the listeners are attached, and they all read
 * listData1. A tap opens Showntpad with the row's "_id" as "ID1". A long press stores the row in
 * mListPos1 and opens a confirm dialog whose confirm button deletes that row from the database and
 * from listData1.
 */
package net.minovik.easynotepad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class Search extends Activity {
	static final String TABLE_NAME="sateliteloca";
	private ListView dblistv1;
	private String key;
	ArrayList<HashMap<String, Object>> listData1;
	SimpleAdapter adapter1;
	private int mListPos1;
	/**
	 * One database helper for the whole activity, used both for the search query and for deletes.
	 */
	Sldatabase sv1=new Sldatabase(this);
	private TextView diatitle;
	private TextView diamessage;
	private ImageView imageview1;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.search);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.searchtitle);
		key=getIntent().getStringExtra("KEY");
		// Fills listData1 and sets the adapter, so the lists the click handlers read exist before
		// any row can be tapped.
		bandinlistdata(key);
		//获取ListView对象
        dblistv1 = (ListView) findViewById(R.id.listView2);
        dblistv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent,   
                    View view, int position, long id) {  
            	mListPos1 = position; 
            	Map<String, Object> map = listData1.get(mListPos1); 
            	// "_id" was stored as a string from column 0, so it is parsed back to an int for
            	// the extra Showntpad reads.
            	int id1=Integer.valueOf(map.get("_id").toString());
             	Intent intent = new Intent(Search.this,Showntpad.class);
             	intent.putExtra("ID1", id1);
             	startActivity(intent);
            }  
        }); 
        dblistv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Kept in a field because the confirm handler runs later, after the dialog is
				// shown, and needs to know which row to delete.
				mListPos1 = position;
				final Dialog dialog=new Dialog(Search.this,R.style.mydialog);
		 		dialog.setContentView(R.layout.myinfordialog);	
		 		diatitle=(TextView) dialog.findViewById(R.id.title);
		 		diatitle.setText("删除提示");
		 		diamessage=(TextView) dialog.findViewById(R.id.message);
		 		diamessage.setText("确认要删除当前记录吗？");
		 		dialog.show();
		 		//点击取消按钮
				Button cancel=(Button) dialog.findViewById(R.id.btn_cancel);
				cancel.setOnClickListener(new View.OnClickListener(){     
				    public void onClick(View v) {    	    
				    	dialog.dismiss();
				    }	
				});
				//点击确认按钮
				Button confirm=(Button) dialog.findViewById(R.id.btn_comfirm);
				confirm.setOnClickListener(new View.OnClickListener(){     
				    public void onClick(View v) { 
				    	int id;
						// Reads mListPos1 when confirm is pressed, so it deletes the row that was
						// long-pressed to open this dialog.
						id=Integer.valueOf(listData1.get(mListPos1).get("_id").toString());
						if(sv1.delete(id)){
							// listData1 is the same list the adapter was built on, so removing the
							// map here and notifying the adapter drops the row from the screen
							// without a new query.
							listData1.remove(mListPos1);
							adapter1=(SimpleAdapter) dblistv1.getAdapter();
							adapter1.notifyDataSetChanged();
							// The helper is closed only after a delete that returned true; the
							// list and dialog are left as they are otherwise.
							sv1.close();
							Toast.makeText(Search.this, "当前记录已被删除！", Toast.LENGTH_SHORT).show();
		    	    	}
						dialog.dismiss();
				    }	
				});
				// Returning true marks the long press as handled, so the tap listener does not
				// also open the note.
				return true;
			}
		});
		imageview1=(ImageView) findViewById(R.id.imageView9);
		 imageview1.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
						finish();
				}
		});
	}
	 private void bandinlistdata(String key) {
		 //获取ListView对象
        dblistv1 = (ListView) findViewById(R.id.listView2);
		//从数据库中查询数据
		Cursor cursor=sv1.searchk(this, key);
		int count=cursor.getCount();
        // Both branches show the same message with the key and the row count, so zero matches also
        // gets a toast.
        if (count < 1) {
            Toast.makeText(this,  "与 \u201c" + key + "\u201d 相关的记录共有 \u201c" + count + "\u201d条！", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,  "与 \u201c" + key + "\u201d 相关的记录共有 \u201c" + count + "\u201d条！", Toast.LENGTH_SHORT).show();
        }
		int columnsSize=cursor.getColumnCount();
		//创建一个List集合,List集合的元素是Map
		 listData1 =   new  ArrayList<HashMap<String, Object>>();
		 
		// Each cursor row becomes one map; the inner loop writes the same keys on every pass, so
		// the map holds columns 0 to 11 by position whatever columnsSize is.
		while(cursor.moveToNext()){
			HashMap<String, Object> map= new  HashMap<String, Object>();
			for(int i=0; i<columnsSize; i++){
				map.put("_id",cursor.getString(0));
				// Concatenating with "" turns a null column value into the text "null" rather than
				// a null entry.
				map.put("timeloc", ""+cursor.getString(1));
				// A trailing newline is appended to the content text shown in the row.
				map.put("contentloc",cursor.getString(2)+"\n");
				map.put("pic1path", "图片位置1："+cursor.getString(3));
				map.put("pic2path", "图片位置2："+cursor.getString(4));
				map.put("pic3path", "图片位置3："+cursor.getString(5));
				map.put("pic4path", "图片位置4："+cursor.getString(6));
				map.put("pic5path", "图片位置5："+cursor.getString(7));
				map.put("pic6path", "图片位置6："+cursor.getString(8));
				map.put("pic7path", "图片位置7："+cursor.getString(9));
				map.put("pic8path", "图片位置8："+cursor.getString(10));
				map.put("pic9path", "图片位置9："+cursor.getString(11));
			}
			listData1.add(map);
		}
		cursor.close();
		//创建一个SimpleAdapter
		 adapter1 = new SimpleAdapter(this, listData1, R.layout.item, 
				new String[]{"timeloc","contentloc"},
				new int[]{R.id.x_timeloc,R.id.x_contentloc});
		//为ListView设置Adapter
		dblistv1.setAdapter(adapter1);
	}
}

/*
 * Shows one note, loaded by the id in the "ID1" extra, in an editable text box and writes edits
 * back through sv1.update. The save image refuses blank text and otherwise calls saveinfor, whose
 * confirm dialog saves and returns to MainActivity. The back image compares the current text with
 * oldtext and asks whether to save only when they differ. The content field carries the edited
 * text from these click handlers to the confirm handlers, so the text saved is what was read at
 * the last button press.
 */
package net.minovik.easynotepad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class Showntpad extends Activity {
	private EditText text1;
	static final String TABLE_NAME="sateliteloca";
	SimpleAdapter adapter;
	private int id1;
	private TextView diatitle;
	private TextView diamessage;
	private ImageView imageview1;
	private ImageView imageview3;
	Sldatabase sv1=new Sldatabase(this);
	private String oldtext;
	private String content="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.showntpad);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.showntpadtitle);
		// Falls back to id 1 when no "ID1" extra is present.
		id1=getIntent().getIntExtra("ID1", 1);
		Cursor cursor1=sv1.queryone(id1);
		// getString(1) is called with no move on the cursor, so the cursor from queryone has to be
		// positioned on the row already.
		oldtext=cursor1.getString(1);
		cursor1.close();
		text1 = (EditText)findViewById(R.id.edittext2);
		 text1.setText(oldtext);		 
		 imageview3=(ImageView) findViewById(R.id.imageView7);
		  imageview3.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							  text1 = (EditText)findViewById(R.id.edittext2);
							  content = text1.getText().toString();
							  // Text made only of whitespace counts as empty and is refused with a
							  // toast instead of opening the save dialog.
							  if(content.trim().equals("")||content==null){
									Toast.makeText(Showntpad.this, "内容不得为空", Toast.LENGTH_SHORT).show();
								}else{
									saveinfor();
								}
								 
						}
		  });		  
		 imageview1=(ImageView) findViewById(R.id.imageView8);
		 imageview1.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					  text1 = (EditText)findViewById(R.id.edittext2);
					  content = text1.getText().toString();
					  // Compares trimmed text, so edits that only add or remove leading or
					  // trailing whitespace count as unchanged and the screen closes without
					  // asking.
					  if(!content.trim().equals(oldtext.trim())){
						  final Dialog dialog=new Dialog(Showntpad.this,R.style.mydialog);
					 		dialog.setContentView(R.layout.myinfordialog);	
					 		diatitle=(TextView) dialog.findViewById(R.id.title);
					 		diatitle.setText("保存信息提示");
					 		diamessage=(TextView) dialog.findViewById(R.id.message);
					 		diamessage.setText("内容已变动，确认要保存吗？");
					 		dialog.show();
					 		//点击取消按钮
							Button cancel=(Button) dialog.findViewById(R.id.btn_cancel);
							cancel.setOnClickListener(new View.OnClickListener(){     
							    public void onClick(View v) {  
							    	dialog.dismiss();
							    	// Cancelling here discards the edit and goes back to
							    	// MainActivity.
							    	Intent intent = new Intent(Showntpad.this,MainActivity.class);
									startActivity(intent);
									finish();
							    }	
							});
							//点击确认按钮
							Button confirm=(Button) dialog.findViewById(R.id.btn_comfirm);
							confirm.setOnClickListener(new View.OnClickListener(){     
							    public void onClick(View v) { 
						    		// Saves content as it was read when the back image was
						    		// pressed.
						    		sv1.update(id1, content);
						    		sv1.close();
						    		Toast.makeText(Showntpad.this, "信息已存入库中", Toast.LENGTH_SHORT).show();
						    		Intent intent = new Intent(Showntpad.this,MainActivity.class);
									startActivity(intent);
									finish();
									dialog.dismiss();
							    }	
							});	  
					  }else{
						  finish();
					  } 
				}
		});  	
	}
	/**
	 * Asks for confirmation before saving; confirm writes content, set by the save handler just
	 * before this call, to row id1, closes the helper and returns to MainActivity, while cancel
	 * only closes the dialog and leaves the editor open.
	 */
	public void saveinfor(){
		final Dialog dialog=new Dialog(Showntpad.this,R.style.mydialog);
 		dialog.setContentView(R.layout.myinfordialog);	
 		diatitle=(TextView) dialog.findViewById(R.id.title);
 		diatitle.setText("保存信息提示");
 		diamessage=(TextView) dialog.findViewById(R.id.message);
 		diamessage.setText("确认要保存本条信息吗？");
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
		    	
	    		sv1.update(id1, content);
	    		sv1.close();
	    		Toast.makeText(Showntpad.this, "信息已存入库中", Toast.LENGTH_SHORT).show();
	    		Intent intent = new Intent(Showntpad.this,MainActivity.class);
				startActivity(intent);
				finish();
				dialog.dismiss();
		    }	
		});
	}
}

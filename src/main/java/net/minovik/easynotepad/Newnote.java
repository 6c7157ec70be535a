/*
 * Lets the user write a new note: one title image closes the screen, the other stamps the current
 * time, stores the typed text through Sldatabase with nine empty picture paths, and returns to
 * MainActivity.
 */
package net.minovik.easynotepad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

//用于新建一笔记
@SuppressLint("SimpleDateFormat")
public class Newnote extends Activity{
  private ImageView imageview1, imageview2;
  private EditText  Edittext1;
  Sldatabase sv1=new Sldatabase(this);
  private String content = "", time="0";
//重写onCreate方法
  static final String TABLE_NAME = "sateliteloca";  //表名
  protected void onCreate(Bundle savedInstanceState) 
  { super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.newnote);
    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.newnotetitle);
    imageview1 = (ImageView) findViewById(R.id.imageView5);
    imageview1.setOnClickListener( new OnClickListener() {
    @Override
    public void onClick(View v) //点击按钮时，动作
    { 
      Newnote.this.finish(); //关闭Newnote界面  
     }  });
     imageview2 = (ImageView) findViewById(R.id.imageView6);
     imageview2.setOnClickListener( new OnClickListener() {
     @Override
     public void onClick(View v) //点击按钮时，动作
     { 
       // EEEE adds the full weekday name, so time reads as year-month-day, weekday, then
       // hours:minutes:seconds in the default locale.
       SimpleDateFormat   sdf   =new SimpleDateFormat("yyyy-MM-dd EEEE HH:mm:ss");  
       Date curDate = new Date(System.currentTimeMillis());
       time = sdf.format(curDate);
       Edittext1 = (EditText)findViewById(R.id.edittext1); //内容
       content = Edittext1.getText().toString();
       // Text that trims to empty is refused; stored content keeps its own spaces and line breaks.
       if (content.trim().equals("") || content == null) {
            Toast.makeText(Newnote.this, "内容不得为空", Toast.LENGTH_SHORT).show();
       } else {String pic1p="",pic2p="",pic3p="",pic4p="",pic5p="",pic6p="",pic7p="",pic8p="",pic9p="";
               sv1.insert(time, content, pic1p,pic2p,pic3p,pic4p,pic5p,pic6p,pic7p,pic8p, pic9p);
               //调用数据库中的insert方法
               sv1.close();
               Toast.makeText(Newnote.this, "信息已存入库中", Toast.LENGTH_SHORT).show();
               // MainActivity fills its list only in onCreate, not onResume, so starting it here
               // is what builds a list that includes the new note.
               Intent k = new Intent(Newnote.this,MainActivity.class);
               startActivity(k);
               Newnote.this.finish();}  //返回主界面
       }  });
    }
    protected void onResume(){ super.onResume();} 
}

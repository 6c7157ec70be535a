/*
 * Shows the usage guide: a custom title bar whose image closes the activity, above a WebView that
 * loads manual.html from the app's assets.
 */
package net.minovik.easynotepad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

public class Instructions extends Activity{
   private ImageView imageview;
   WebView webview;
   protected void onCreate(Bundle savedInstanceState) 
{ super.onCreate(savedInstanceState);
  // The custom title must be requested before setContentView, and its layout can only be set after
  // it.
  requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
  setContentView(R.layout.instructions);
  getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.instructionstitle);
  imageview = (ImageView) findViewById(R.id.imageView4);  //返回主界面
    imageview.setOnClickListener( new OnClickListener() {
  @Override
  public void onClick(View v) //点击按钮时，动作
  {  Instructions.this.finish();}  });
  webview = (WebView)findViewById(R.id.webview2); 
  String url="file:///android_asset/manual.html";//这是当前项目下的assets目录，找到这里面的HTML
  webview.loadUrl(url);//加载url
} 
}

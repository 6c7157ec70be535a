package io.sys.structure.view;

import android.app.Activity;

//入口界面的基类
public class BaseActivity extends Activity {
}

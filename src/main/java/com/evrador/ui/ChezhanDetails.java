/*
 * Shows one car model's summary and routes to the model's sub-screens. onCreate reads the extras
 * sent by Chezhan, fills the header text and image, registers this activity as the click listener
 * for seven option rows, and shows the panorama row only for one model name. onClick then picks
 * the target screen by the clicked view's id and forwards the fields stored in onCreate under the
 * keys each screen expects. The listeners are registered after those fields are set.
 */
package com.evrador.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.net.BitmapUtil;
import app.net.ImageCallback;
import app.net.ImageLoader;

public class ChezhanDetails extends Activity implements OnClickListener {

	TextView tvCarname, tvCartype, tvCon;
	ImageView ivcar;
	String carname, cartype, caruri;
	int id;
	int sel;
	String cxid = "";
	RelativeLayout rlColor, rlCarimg, rlDingche, rlShijia, rlCarprice,rlCar360,rlZhihuan;
	View v;
	private ImageLoader imageLoader = new ImageLoader();

	@Override
	public void onClick(View view) {
		// The model id is sent in different forms: as a string under "cxid" for color select, as a
		// string "cid" for Dingche and CarPrice, as an int "cid" for Shijia, and as an int "id" in
		// a Bundle for CarImg. The location value from Chezhan travels as "cxid" to Dingche,
		// Shijia, CarPrice and Zhihuan.
		switch (view.getId()) {
		case R.id.Chezhan_Details_RelativeLayout_Sel7:
			Intent intent = new Intent(getApplicationContext(),CarColorSelect.class);
			intent.putExtra("cxid", id + "");
			intent.putExtra("cname", carname);
			startActivity(intent);
			break;
		case R.id.Chezhan_Details_RelativeLayout_Sel3:
			Intent intent6 = new Intent(getApplicationContext(), Dingche.class);
			intent6.putExtra("cname", carname);
			intent6.putExtra("cxid", cxid);
			intent6.putExtra("cid", id + "");
			startActivity(intent6);
			break;
		case R.id.Chezhan_Details_RelativeLayout_Sel4:
			Intent intent7 = new Intent(getApplicationContext(), Shijia.class);
			intent7.putExtra("cname", carname);
			intent7.putExtra("cid", id);
			intent7.putExtra("cxid", cxid);
			startActivity(intent7);
			break;
		case R.id.Chezhan_Details_RelativeLayout_Sel5:
			Intent intentx = new Intent(getApplicationContext(), CarPrice.class);
			intentx.putExtra("carname", carname);
			intentx.putExtra("cid", id + "");
			intentx.putExtra("caruri", caruri);
			intentx.putExtra("cartype", cartype);
			intentx.putExtra("cxid", cxid);
			startActivity(intentx);
			break;
		case R.id.Chezhan_Details_RelativeLayout_Sel2:
			Intent intent2 = new Intent(getApplicationContext(),CarImg.class);
			Bundle b2 = new Bundle();
			b2.putInt("id", id);
			b2.putString("carname", carname);
			intent2.putExtras(b2);
			startActivity(intent2);
			break;
		case R.id.Chezhan_Details_RelativeLayout_Sel1:
			// LookCarActivity is started only when carname contains the model name that also makes
			// this row visible in onCreate. For any other name the tap does nothing.
			Intent intent3 = new Intent(getApplicationContext(), Lookcar.class);
			Intent intent4 = new Intent(getApplicationContext(),LookCarActivity.class);
			intent3.putExtra("cname", carname);
			if (carname.indexOf("途锐") >= 0) {
				startActivity(intent4);
			}
			break;
		case R.id.Chezhan_Details_RelativeLayout_Sel8:
			Intent intentsw = new Intent(getApplicationContext(),Zhihuan.class);
			intentsw.putExtra("sel", sel);
			intentsw.putExtra("cxid", cxid);
			startActivity(intentsw);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chezhan_details);

		Bundle b = getIntent().getExtras();
		carname = b.getString("name");
		Log.d("cd------------------------", carname);
		cartype = b.getString("cartype");
		id = b.getInt("id");
		cxid = b.getString("cxid");
		// getInt returns 0 when the key is absent, so a missing "id" or "sel" reads as 0 instead
		// of failing.
		sel = b.getInt("sel");
		String gaishu = b.getString("gaishu");
		// The summary is cut to its first 100 characters before HTML parsing; for example, a
		// 250-character string keeps characters 0 to 99. A null "gaishu" extra fails here.
		if (gaishu.length() > 100)
			gaishu = gaishu.substring(0, 100);
		caruri = b.getString("caruri");


		ivcar = (ImageView) findViewById(R.id.chezhan_details_car_imageview);
		tvCarname = (TextView) findViewById(R.id.chezhan_details_car_textview1);
		tvCartype = (TextView) findViewById(R.id.chezhan_details_car_textview2);
		tvCon = (TextView) findViewById(R.id.chezhan_details_car_textview);

		tvCarname.setText(carname);
		tvCartype.setText(cartype);
		tvCon.setText(Html.fromHtml(gaishu));
		rlColor = (RelativeLayout) findViewById(R.id.Chezhan_Details_RelativeLayout_Sel7);
		rlCar360 =(RelativeLayout) findViewById(R.id.Chezhan_Details_RelativeLayout_Sel1);
		v=findViewById(R.id.View_Color);
		rlCarimg = (RelativeLayout) findViewById(R.id.Chezhan_Details_RelativeLayout_Sel2);
		rlDingche = (RelativeLayout) findViewById(R.id.Chezhan_Details_RelativeLayout_Sel3);
		rlShijia = (RelativeLayout) findViewById(R.id.Chezhan_Details_RelativeLayout_Sel4);
		rlCarprice = (RelativeLayout) findViewById(R.id.Chezhan_Details_RelativeLayout_Sel5);
		rlZhihuan = (RelativeLayout) findViewById(R.id.Chezhan_Details_RelativeLayout_Sel8);

		Button btn_back = (Button) findViewById(R.id.TitleRowBackBtn);
		Button btn_menu = (Button) findViewById(R.id.TitleRowMenuBtn);
		TextView lab_title = (TextView) findViewById(R.id.TitleRowZTV);

		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btn_menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});

		// A copy in AppConfig.imageDir under the image name takes priority. decodeFile returns
		// null when that file is missing or cannot be decoded, and only then is the image fetched
		// through ImageLoader, with each drawable converted to a Bitmap by BitmapUtil.toBitmap.
		Bitmap cacheimag = BitmapFactory.decodeFile(AppConfig.imageDir
				+ caruri);
		if (cacheimag == null) {
			Drawable cachedImage = imageLoader.loadDrawable(
					"http://images.dealer.example/img/160x120/" + caruri,
					new ImageCallback() {
						public void imageLoaded(Drawable imageDrawable) {

							ivcar.setImageBitmap(BitmapUtil.toBitmap(
									imageDrawable, ChezhanDetails.this));

						}
					});
			// A non-null return is shown at once; otherwise the callback above sets the image.
			if (cachedImage != null)
				ivcar.setImageBitmap(BitmapUtil.toBitmap(cachedImage,
						ChezhanDetails.this));

		} else {

			ivcar.setImageBitmap(BitmapUtil.processBitmap(cacheimag));
		}
		lab_title.setText("车型展示");

		rlCarimg.setOnClickListener(this);
		rlCar360.setOnClickListener(this);
		rlColor.setOnClickListener(this);
		rlDingche.setOnClickListener(this);
		rlShijia.setOnClickListener(this);
		rlCarprice.setOnClickListener(this);
		rlZhihuan.setOnClickListener(this);
		
		// The panorama row and its divider view v are shown or hidden together. GONE also removes
		// their space from the layout.
		if(carname.indexOf("途锐")>=0){
			rlCar360.setVisibility(View.VISIBLE);
			v.setVisibility(View.VISIBLE);
		}
		else {
			rlCar360.setVisibility(View.GONE);
			v.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}

/*
 * Shows a list of LastNews items as a swipeable ViewPager with a row of dot indicators along the
 * bottom. initialize must run first: it creates the pager, its CustomAdapter and the dot strip,
 * and it registers a page listener that calls selectItem. Callers then fill list and call Refresh,
 * which rebuilds one dot per item, notifies the adapter and returns to page 0. Each page loads its
 * picture through the main template's image loader and hides its progress bar from the completion
 * callback. Taps on a page are forwarded to Clickhandler with its position.
 */
package com.taldario.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldario.natural_remedies.FastCacheManager;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies._MainTemplate;
import com.taldario.structs.LastNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//gallery view
public class TemplateGallery extends RelativeLayout {
	/**
	 * CustomAdapter reads this list directly; calling Refresh after changing it keeps the dots and
	 * the pages in step.
	 */
	public List<LastNews> list = new ArrayList<LastNews>();
	public Context context = null;
	public Activity activity = null;
	public ViewPager viewPager = null;
	public CustomAdapter adapter = null;
	public _MainTemplate maintemplate_class = null;

	/**
	 * Set in initialize; Refresh uses it to size the dots in dp.
	 */
	public float density = 1;
	public LinearLayout indicator_view;
	public Resources.Theme theme = null;

	public TemplateGallery_Interface Clickhandler = null;

	public ArrayList<RelativeLayout> list_indicator = new ArrayList<RelativeLayout>();

	public TemplateGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.theme = context.getTheme();
	}

	/**
	 * initialize must run first, because it creates indicator_view and viewPager. Dots are 10 dp
	 * with 3 dp margins, so at density 2 each one is a 20-pixel square with 6-pixel margins. With
	 * an empty list, selectItem(0) throws inside its own try and the exception is ignored.
	 */
	public void Refresh() {
		indicator_view.removeAllViews();
		list_indicator.clear();

		for (int i = 0; i < list.size(); i++) {
			RelativeLayout list_item = new RelativeLayout(context);

			// aggiungo la view
			int margin = (int) (3 * density);
			int dimension = (int) (10 * density);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(dimension, dimension);
			p.setMargins(margin, margin, margin, margin);
			indicator_view.addView(list_item, p);

			list_indicator.add(list_item);

		}

		// aggiorno l adapter
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// posiziono alla prima pagina
		viewPager.setCurrentItem(0);

		// seleziono il bottone
		selectItem(0);
	}

	/**
	 * Every dot gets one shared oval drawable, filled from the ButtonExtraSelectedBGIndicator
	 * theme attribute and stroked 1 dp with ButtonExtraStrokeIndicator. The loop runs over
	 * list.size(), which matches list_indicator only while list is unchanged since Refresh; any
	 * exception is swallowed.
	 */
	public void colorize_all() {
		try {
			TypedValue value = new TypedValue();

			theme.resolveAttribute(R.attr.ButtonExtraSelectedBGIndicator, value, true);
			int ButtonExtraNormalBGIndicator = value.data;

			theme.resolveAttribute(R.attr.ButtonExtraStrokeIndicator, value, true);
			int ButtonExtraStrokeIndicator = value.data;

			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(ButtonExtraNormalBGIndicator);
			gradientDrawable.setShape(GradientDrawable.OVAL);
			gradientDrawable.setStroke((int) (1 * density), ButtonExtraStrokeIndicator);

			for (int i = 0; i < list.size(); i++) {
				list_indicator.get(i).setBackgroundDrawable(gradientDrawable);
			}

		} catch (Exception ex) {}
	}

	/**
	 * All margins are zero. The indicator strip is added after the pager, so it draws on top of
	 * the pages at the bottom edge, with the horizontal row of dots centred in it.
	 */
	public void initialize(_MainTemplate maintemplate_class) {
		this.maintemplate_class = maintemplate_class;
		density = (this.getResources().getDisplayMetrics()).density;

		int margin = (int) (0 * density);

		// setto il view pager
		viewPager = new ViewPager(this.context);
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

		android.widget.RelativeLayout.LayoutParams relativeParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeParams.setMargins(margin, margin, margin, (int) (0 * density));
		addView(viewPager, relativeParams);

		// setto l adapter
		adapter = new CustomAdapter(context);
		viewPager.setAdapter(adapter);

		// creo la view dove posizionare gli indicatori in basso
		RelativeLayout indicator = new RelativeLayout(context);
		RelativeLayout.LayoutParams mIndicatorLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		mIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.addView(indicator, mIndicatorLayoutParams);

		indicator_view = new LinearLayout(context);
		RelativeLayout.LayoutParams mIndicatorLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mIndicatorLayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		indicator.addView(indicator_view, mIndicatorLayoutParams1);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int arg0) {
				TemplateGallery.this.selectItem(arg0);
			}
		});

	}

	/**
	 * Resets all dots first, then gives only the dot at num a fill from
	 * ButtonExtraNormalBGIndicator. The catch ignores an out-of-range num.
	 */
	public void selectItem(int num) {

		this.colorize_all();

		try {
			TypedValue value = new TypedValue();

			theme.resolveAttribute(R.attr.ButtonExtraNormalBGIndicator, value, true);
			int ButtonExtraNormalBGIndicator = value.data;

			theme.resolveAttribute(R.attr.ButtonExtraStrokeIndicator, value, true);
			int ButtonExtraStrokeIndicator = value.data;

			GradientDrawable gradientDrawable1 = new GradientDrawable();
			gradientDrawable1.setColor(ButtonExtraNormalBGIndicator);
			gradientDrawable1.setShape(GradientDrawable.OVAL);
			gradientDrawable1.setStroke((int) (1 * density), ButtonExtraStrokeIndicator);

			list_indicator.get(num).setBackgroundDrawable(gradientDrawable1);
		} catch (Exception ex) {}

	}

	// custom adapter for viewpager
	class CustomAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;

		public CustomAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The page count reads list live, so the notifyDataSetChanged call in Refresh is what
		 * makes the pager pick up new items.
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * The root of the inflated page must be a RelativeLayout, because both this method and
		 * destroyItem cast to it.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((RelativeLayout) object);
		}

		/**
		 * Each page starts with tag "1" and a visible progress bar; the callback sets tag "0" and
		 * hides the bar once a bitmap is set. The option map has no "tag" key, so the loader's tag
		 * check never blocks these images. A resample size of 500 dp asks for about 1000 pixels at
		 * density 2. Exceptions after inflation are swallowed and the view is still returned.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View itemView = mLayoutInflater.inflate(R.layout.z_template_scrollgallery_single_view, container, false);

			try {
				final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
				TextView title = (TextView) itemView.findViewById(R.id.title);

				final ProgressBar indicator_gallery = (ProgressBar) itemView.findViewById(R.id.indicator_gallery);
				indicator_gallery.setVisibility(View.VISIBLE);

				title.setText(list.get(position).title);
				try {
					title.setTypeface(Typeface.createFromAsset(TemplateGallery.this.context.getAssets(), "fonts/LondonBetween.ttf"));
				} catch (Exception ex) {}
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				imageView.setTag("1");

				Map<String, String> mappa = new HashMap<String, String>();
				mappa.put("resample", "ok");
				mappa.put("resample_w", "500");
				mappa.put("resample_h", "500");

				String url = TemplateGallery.this.maintemplate_class.main.api.getImageTypeFromS3(list.get(position).s3_image, "big", true);
				if (activity != null) FastCacheManager.getInstance(activity).ReadImage(url, mappa);

				ImageComplete imageCompleteHandler = new ImageComplete() {
					public void onImageGet() {
						imageView.setTag("0");
						indicator_gallery.setVisibility(View.GONE);
					}
				};
				TemplateGallery.this.maintemplate_class.main.api.imageloader.queueImageWithHandler(url, imageView, mappa, imageCompleteHandler);

				container.addView(itemView);

				// listening to image click
				imageView.setClickable(true);
				imageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (TemplateGallery.this.Clickhandler != null) TemplateGallery.this.Clickhandler.OnClick(position);
					}
				});

			} catch (Exception ex) {}
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((RelativeLayout) object);
		}
	}

	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.85f;
		private static final float MIN_ALPHA = 0.5f;

		/**
		 * Pages within one page of the centre shrink to no less than 85% and fade to between 50%
		 * and full opacity; pages farther out are hidden. Example: position 0.1 gives a scale of
		 * 0.9 and an alpha of 0.5 + 0.05/0.15*0.5 ≈ 0.67. From 0.15 outward, the scale stays at
		 * 0.85 and the alpha at 0.5.
		 */
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// Modify the default slide transition to shrink the page as well
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				// Shifts the shrunk page back toward the centre. For a 1000x600 page at scale 0.9,
				// the margins are 50 and 30, so a page to the right moves by -50 + 15 = -35.
				if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				// Fade the page relative to its size.
				view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

}

/*
 * Turns a body string containing bracketed "[EC...]" markers into a Spannable whose markers are
 * link-coloured, non-underlined clickable spans, and applies it to a TextView with a typeface, a
 * text size and, in translation mode, a bitmap. setText stores the key and body, then
 * getDescriptionText parses the body once per key. It caches the span, a has-link flag and a font
 * flag in static maps, which getLink and getFont read afterwards. Images come from PNG assets
 * named by the key, are scaled to fit the display size captured in the constructor, and are kept
 * in a per-instance map.
 */
package com.belbelor.studio.ptiflexmaker.UrduKeyBoard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbelor.studio.ptiflexmaker.ScalingUtilities.ScalingLogic;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class TextSearcher {

	private Typeface externalFont;
	/**
	 * Static so that the static decodeFile can open assets; every construction overwrites it, so
	 * all instances use the most recently supplied context.
	 */
	private static Context context;
	private String strBakhuri;
	private TextView txtView;
	/**
	 * Display width and height read in the constructor; createScaledBitmap uses them as the box
	 * each image is fitted into.
	 */
	private static int cardWidth;
	private static int cardHeight;
	private  SharedPreferences settingPreference;
	private Boolean arabic = false;
	/**
	 * Per-instance map from image name to scaled bitmap, filled by readImages and emptied entirely
	 * when decoding runs out of memory.
	 */
	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * These static maps are keyed by the text key and replaced with empty maps by every
	 * constructor, so creating an instance discards what earlier instances built.
	 */
	private static HashMap<String, Bitmap> cacheImage;
	private static HashMap<String, Spannable> cacheBody;
	private static HashMap<String, Boolean> cacheFont;
	private static HashMap<String, Boolean> cacheLink;
	private Boolean translationOccure = false;

	private ProgressBar progress_bar;
	private TextView descriptionTextView;
	private String bodyTxt;
	private String key;

	/**
	 * The context must be an Activity, because it is cast to one to read the display size; any
	 * other Context throws ClassCastException.
	 */
	public TextSearcher(Context context, Boolean translationOcc) {
		this.context = context;
		translationOccure = translationOcc;
		externalFont = Typeface.createFromAsset(context.getAssets(),
				"fonts/PDMS_IslamicFont.ttf");
		cacheImage = new HashMap<String, Bitmap>();
		cacheBody = new HashMap<String, Spannable>();
		cacheFont = new HashMap<String, Boolean>();
		cacheLink = new HashMap<String, Boolean>();

		WindowManager w = ((Activity) context).getWindowManager();
		Display d = w.getDefaultDisplay();
		cardWidth = d.getWidth();
		cardHeight = d.getHeight();

	}

	public void setText(String key, String body, TextView txtTextView,
			ImageView imageView) {
		// key and bodyTxt must be set before getDescriptionText runs, because it reads them from
		// these fields rather than from parameters.
		this.key = key;
		bodyTxt = body;
		txtView = txtTextView;
		// Called before getLink and getFont so that their cache entries for this key exist;
		// without it they fall back to false and to the arabic field.
		Spannable bodyText = getDescriptionText();
		if (getLink(String.valueOf(key))) {
			// LinkMovementMethod is what dispatches taps to the ClickableSpans; it is cleared
			// otherwise so a TextView reused for a link-free key does not keep it.
			txtView.setMovementMethod(LinkMovementMethod.getInstance());
			txtView.setFocusable(false);
			txtView.setClickable(false);
		}else{
			txtView.setMovementMethod(null);
		}
		if (getFont(key)) {
			txtView.setTypeface(externalFont);
			txtView.setTextSize(23);
		} else {
			txtView.setTypeface(Typeface.DEFAULT);
			txtView.setTextSize(16);
		}

		txtView.setText(bodyText);

		// The ImageView is only touched in translation mode and otherwise keeps its visibility.
		// The second getImage call is answered from the bitmap cache when the first decode
		// succeeded.
		if (translationOccure) {
			if (getImage(key) != null) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(getImage(key));
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Parses only the first time a key is seen; later calls with the same key return the cached
	 * span even if bodyTxt differs. Each "[EC...]" marker goes into linkImage, and the text before
	 * it goes into preImageStr at the same index; these two lists drive the span offsets.
	 */
	public Spannable getDescriptionText() {
		Spannable descriptionText = null;
		
		if (cacheBody.containsKey(key)) {
			descriptionText = cacheBody.get(key);
		} else {

			ArrayList<String> linkImage = new ArrayList<String>();
			ArrayList<String> preImageStr = new ArrayList<String>();

			Boolean imageLinkCheck = false;

			int preStringCount = 0;
			String preStringTxt = "";
			String retString = bodyTxt;
			// When arabic is set outside translation mode the body is not scanned, so the span has
			// no links and the key is cached as link-free.
			if (!arabic || translationOccure) {
				Boolean imageCheck = retString.contains("[EC");
				try {
					if (imageCheck) {
						// Example: "ab[EC1]cd[EC22]" splits into "ab", "1]cd" and "22]"; the first
						// becomes preceding text, and the others yield links "[EC1]" and "[EC22]"
						// with "cd" as the text before the second.
						String separated[] = retString.split("\\[EC");
						for (int i = 0; i < separated.length; i++) {

							if (separated[i].contains("]")) {
								// Pieces that also carry [Q, [H or [D are split on "]". Their
								// tagged parts accumulate in preStringTxt, which replaces the
								// entry at preStringCount, so tag text counts toward the text
								// before the next link.
								if (separated[i].contains("[Q")
										|| separated[i].contains("[H")
										|| separated[i].contains("[D")) {
									String separatedAA[] = separated[i]
											.split("\\]");
									if (separatedAA.length > 1) {
										for (int y = 0; y < separatedAA.length; y++) {
											if (separatedAA[y].contains("[Q")
													|| separatedAA[y]
															.contains("[H")
													|| separatedAA[y]
															.contains("[D")) {
												preStringTxt += separatedAA[y]
														+ "]";
												try {
													preImageStr
															.remove(preStringCount);
												} catch (Exception e) {
												}
												preImageStr.add(preStringCount,
														preStringTxt);
											} else {
												// The first sub-piece is the marker's own code;
												// preStringCount then points at the slot for the
												// text that follows this link, and the accumulator
												// restarts.
												if (y == 0) {
													linkImage
															.add("[EC"
																	+ separatedAA[y]
																	+ "]");
													preStringCount = linkImage.size();
													preStringTxt = "";
												} else {
													preStringTxt += separatedAA[y];
													try {
														preImageStr
																.remove(preStringCount);
													} catch (Exception e) {

													}
													preImageStr.add(
															preStringCount,
															preStringTxt);
												}

											}
										}
									} else {
										preImageStr.add(separated[i]);
									}
								} else { // on click should be generate

									// An untagged piece gives its first part as the link; its
									// trailing text is recorded only when another piece follows.
									String separatedBB[] = separated[i]
											.split("\\]");
									linkImage.add("[EC" + separatedBB[0] + "]");
									if (separatedBB.length > 1) {
										if (i < ((separated.length) - 1)) {
											preImageStr.add(separatedBB[1]);
										}
									}

								}
								imageLinkCheck = true;
							} else {
								// A piece without "]" is plain text, such as what precedes the
								// first marker.
								preImageStr.add(separated[i]);
							}
						}
					} else {
						imageLinkCheck = false;
					}
				} catch (Exception ex) {
					// A parsing failure leaves the link flag false; links collected before it are
					// still spanned below.
					imageLinkCheck = false;
				}
			}
			SpannableStringBuilder span = new SpannableStringBuilder(
					retString);

			int start = 0;
			int end = 0;
			
			try {
				// Offsets are running sums: start adds the text before link j plus the previous
				// link, and end adds that text plus this link. In the example above, link 0 spans
				// 2..7 and link 1 spans 9..15 of the 15-character body.
				for (int j = 0; j < linkImage.size(); j++) {
					
					// With more links than preceding texts, the link is placed directly after the
					// previous span.
					if (j >= preImageStr.size()) {
						start = end;
						end = start + linkImage.get(j).length();
					} else {

						if (j > 0) {
							int alength = preImageStr.get(j).length();
							int blength = linkImage.get(j - 1).length();
							start += alength + blength;
						} else {
							start += preImageStr.get(j).length();
						}
						int alength = preImageStr.get(j).length();
						int blength = linkImage.get(j).length();
						end += alength + blength;
					}

					final String linkText = linkImage.get(j);
					
					NonUnderlinedClickableSpan onClick_checker = new NonUnderlinedClickableSpan(
							linkText) {
						@Override
						public void onClick(View tv) {
						}
					};
					
					// Offsets past the body length make setSpan throw, which ends the loop in the
					// catch below and keeps the spans already set.
					span.setSpan(onClick_checker, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
			} catch (Exception ex) {
				ex.toString();
			}

			if (imageLinkCheck) {
				cacheLink.put(key, true);
			} else {
				cacheLink.put(key, false);
			}
			cacheBody.put(key, span);
			// Stores the arabic value at parse time; setText uses it to pick the external font at
			// size 23 or the default at 16.
			cacheFont.put(key, arabic);
			descriptionText = span;
		}
		return descriptionText;
	}
	public Bitmap getImage(String key) {
		// Falls back to readImages, which returns null when the asset is missing or cannot be
		// decoded.
		return cacheImage.containsKey(key) ? cacheImage.get(key) : readImages(key);
	}

	public Boolean getFont(String address) {
		return cacheFont.containsKey(address) ? cacheFont.get(address)
				: arabic;
	}
	public Boolean getLink(String address) {
		return cacheLink.containsKey(address) ? cacheLink.get(address) : false;
	}
	/**
	 * Any Throwable, including a missing asset, yields null; an OutOfMemoryError also empties the
	 * cache so later decodes have more memory.
	 */
	private Bitmap readImages(String imgName) {
		Bitmap scaledBitmap;
		if (cache.containsKey(imgName)) {

			scaledBitmap = cache.get(imgName);

		} else {
			try {
				Bitmap unscaledBitmap = decodeFile(imgName, ScalingLogic.FIT);
				scaledBitmap = createScaledBitmap(unscaledBitmap,
						ScalingLogic.FIT);
				cache.put(imgName, scaledBitmap);
			} catch (Throwable ex) {
				ex.printStackTrace();
				if (ex instanceof OutOfMemoryError)
					cache.clear();
				scaledBitmap = null;

			}
		}
		return scaledBitmap;
	}

	/**
	 * Drawn in the paint's link colour without underline; tag holds the full "[EC...]" marker
	 * text, exposed through getTag.
	 */
	public class NonUnderlinedClickableSpan extends ClickableSpan {
		private String tag = null;

		public NonUnderlinedClickableSpan(String tag) {
			this.tag = tag;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View tv) {

		}

		public String getTag() {
			return tag;
		}
	}

	/**
	 * Opens ECard/<pathName>.PNG through the static context and decodes it at full size; scaling
	 * happens afterwards in createScaledBitmap.
	 */
	public static Bitmap decodeFile(String pathName, ScalingLogic scalingLogic)
			throws IOException {

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		InputStream stream = context.getAssets().open(
				"ECard/" + pathName + ".PNG");
		Bitmap unscaledBitmap = BitmapFactory.decodeStream(stream, null, opts);
		stream.close();
		return unscaledBitmap;
	}

	/**
	 * Integer ratio along the limiting side (FIT) or the other side. Example: 1000x500 into
	 * 720x1280 under FIT: aspect 2.0 exceeds 0.5625, so 1000/720 = 1; a source smaller than the
	 * destination gives 0.
	 */
	public static int calculateSampleSize(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return srcWidth / dstWidth;
			} else {
				return srcHeight / dstHeight;
			}
		} else {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return srcHeight / dstHeight;
			} else {
				return srcWidth / dstWidth;
			}
		}
	}

	/**
	 * Draws the source rectangle into a new ARGB_8888 bitmap of the destination size with bitmap
	 * filtering, using the display size as the box.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap,
			ScalingLogic scalingLogic) {
		Rect srcRect = calculateSrcRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), cardWidth, cardHeight, scalingLogic);
		Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), cardWidth, cardHeight, scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	/**
	 * Same steps and same display-sized box as createScaledBitmap.
	 */
	public static Bitmap createScaledDuaBitmap(Bitmap unscaledBitmap,
			ScalingLogic scalingLogic) {
		Rect srcRect = calculateSrcRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), cardWidth, cardHeight, scalingLogic);
		Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), cardWidth, cardHeight, scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	/**
	 * CROP takes a centred part of the source with the destination's aspect. Example: 1000x500 for
	 * 720x1280 gives width 281 and left (1000-281)/2 = 359, so Rect(359, 0, 640, 500); other logic
	 * uses the whole source.
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, scrRectTop, srcWidth, scrRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, srcWidth, srcHeight);
		}
	}

	/**
	 * FIT keeps the source aspect and fills the box on its limiting side. Example: 1000x500 into
	 * 720x1280: 2.0 exceeds 0.5625, so Rect(0, 0, 720, 360); other logic fills the box.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			return new Rect(0, 0, dstWidth, dstHeight);
		}
	}

	/**
	 * Swaps the progress bar for the description view showing strBakhuri; it touches views, so it
	 * has to run on the UI thread.
	 */
	final Runnable mUpdate = new Runnable() {
		public void run() {
			updateSuccess();
		}

		private void updateSuccess() {

			progress_bar.setVisibility(View.GONE);
			descriptionTextView.setVisibility(View.VISIBLE);
			descriptionTextView.setText(strBakhuri);

		}
	};

}

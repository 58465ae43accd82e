/*
 * Draws each home-screen widget into a bitmap and hands it to the launcher through RemoteViews,
 * together with tap targets that open deep links. renderWidget reads one JSON snapshot from the
 * "tw_widget" preferences, derives a centred content area and scale from the widget's size
 * options, paints the shared rounded frame, then draws the content for the given WidgetType
 * through one BalanceWidgetRenderer. Click targets come from createLaunchIntent, with request
 * codes built from the widget id. updateAllWidgets walks the widgetTypes table and re-renders
 * every placed instance of each provider class.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.widget.RemoteViews;

import com.facebook.react.bridge.ReactApplicationContext;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import org.json.JSONObject;

import pro.trickle.droid.ActionsWidget;
import pro.trickle.droid.BalanceWidget;
import pro.trickle.droid.EarnWidget;
import pro.trickle.droid.PremiumWidget;
import pro.trickle.droid.RatesWidget;
import pro.trickle.droid.UnstakeWidget;
import pro.trickle.wallet.R;

public abstract class WidgetUpdater {

	/**
	 * Pairs each provider class with the WidgetType it renders as; updateAllWidgets only refreshes
	 * providers listed here, in this order.
	 */
	public static final List widgetTypes = CollectionsKt.listOf(new Pair[]{
		new Pair(BalanceWidget.class, WidgetType.BALANCE),
		new Pair(PremiumWidget.class, WidgetType.PREMIUM),
		new Pair(EarnWidget.class, WidgetType.EARN),
		new Pair(RatesWidget.class, WidgetType.RATES),
		new Pair(UnstakeWidget.class, WidgetType.UNSTAKE),
		new Pair(ActionsWidget.class, WidgetType.ACTIONS)
	});

	public static PendingIntent createLaunchIntent(
		int requestCode,
		Context context,
		String route
	) {
		Intent intent;

		if (route.length() == 0) {
			intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (intent == null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("trickle://"));
			}
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("trickle://".concat(route)));
		}

		// Pinning the package keeps the view intent from resolving to another app that handles the
		// same scheme.
		intent.setPackage(context.getPackageName());
		// Required when starting an activity from a widget's non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT lets a re-render swap in the new target for the same request code.
		return PendingIntent.getActivity(context, requestCode, intent,
			PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Draws one widget into a bitmap and pushes it, with its click targets, to the launcher.
	 */
	public static void renderWidget(
		Context context,
		AppWidgetManager appWidgetManager,
		int appWidgetId,
		WidgetType widgetType
	) {
		// Missing preferences parse as "{}" and malformed JSON falls back to an empty object, so
		// the widget still renders with defaults instead of throwing.
		String stored = context.getSharedPreferences("tw_widget", Context.MODE_PRIVATE).getString("data", null);

		JSONObject json;
		try {
			json = new JSONObject(stored == null ? "{}" : stored);
		} catch (Exception e) {
			json = new JSONObject();
		}
		WidgetData data = new WidgetData(json);

		// ── 1. Widget geometry ────────────────────────────────────────────────

		BaseBundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);

		// Balance and rates use a 338-unit-wide reference background; every other type uses a
		// 158-unit square.
		boolean hasWidePreview = widgetType == WidgetType.BALANCE || widgetType == WidgetType.RATES;

		// The options are in dp and are read as width and height of the content box; a missing
		// value of 0 falls back to the reference size for the type.
		float minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0);
		float maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0);
		if (minWidth <= 0 && hasWidePreview) minWidth = 338;
		else if (minWidth <= 0) minWidth = 158;

		if (maxHeight <= 0) maxHeight = 158;

		// A balance widget counts as tall once height over width reaches 0.8; for example 338×300
		// gives about 0.89, so its reference height becomes 354.
		boolean hasTallPreview = widgetType == WidgetType.BALANCE && maxHeight / minWidth >= 0.8f;
		float bgWidth = hasWidePreview ? 338 : 158;
		float bgHeight = hasTallPreview ? 354 : 158;

		// Target aspect ratio of the content area
		float aspectRatio = !hasWidePreview ? 1f :
			hasTallPreview ? 354f / 338f :
			widgetType == WidgetType.BALANCE ? 158f / 260f : 158f / 338f;

		// The content may be at most 1.3 times narrower, relative to its height, than the target
		// ratio before its width shrinks.
		float bestAspect = !hasWidePreview ? 1f : aspectRatio / 1.3f;

		// Fit the content to the aspect ratio, centered in the widget
		float contentHeight = maxHeight / minWidth > aspectRatio ? aspectRatio * minWidth : maxHeight;
		// Example for rates at 338×100: the ratio 0.296 is below 158/338 ≈ 0.467, so the height
		// stays 100; 0.296 is also below 0.467/1.3 ≈ 0.36, so the width becomes 100/0.36 ≈ 278 and
		// xPad is about 30.
		float contentWidth = contentHeight / minWidth < bestAspect ? contentHeight / bestAspect : minWidth;
		float xPad = (minWidth - contentWidth) / 2f;
		float topPadding = (maxHeight - contentHeight) / 2f;

		// Content scale, clamped to 0.6..1.6
		float scale = RangesKt.coerceIn(Math.min(contentWidth / bgWidth, contentHeight / bgHeight), 0.6f, 1.6f);

		// Drawing area in content coordinates
		float w = contentWidth / scale;
		// w and h are the drawing size in content units. With the scale clamped at 0.6, a content
		// height of 80 gives h ≈ 133, so content is laid out as if the widget were larger.
		float h = contentHeight / scale;

		// Cap the bitmap at 1.5 megapixels
		float density = context.getResources().getDisplayMetrics().density;
		float area = minWidth * maxHeight;
		float renderScale = density;
		// Example: a 400×400 dp widget at density 3 needs 1.44M pixels and keeps density; at
		// density 3.5 it would need 1.96M, so renderScale becomes sqrt(1.5M/160000) ≈ 3.06.
		if (area * density * density > 1_500_000f)
			renderScale = (float) Math.sqrt(1_500_000f / area);

		int bmpW = MathKt.roundToInt(minWidth * renderScale);
		int bmpH = MathKt.roundToInt(maxHeight * renderScale);
		// Bitmap.createBitmap rejects a zero width or height, so each side is kept at least 1.
		if (bmpW < 1) bmpW = 1;
		if (bmpH < 1) bmpH = 1;

		Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The order matters: the first scale maps dp to bitmap pixels, the translate shifts by the
		// padding in dp, and the last scale turns content units into dp.
		canvas.scale(bmpW / minWidth, bmpH / maxHeight);
		canvas.translate(xPad, topPadding);
		canvas.scale(scale, scale);

		// ── 2. Content renderers ──────────────────────────────────────────────

		BalanceWidgetRenderer renderer = new BalanceWidgetRenderer(
			context, canvas, w, h, data
		);

		// ── 3. Frame + background ─────────────────────────────────────────────

		String packageName = context.getPackageName();

		// The radius is kept in dp; the system dimension is in pixels, so it is divided by
		// density.
		float radius = 22f;
		if (Build.VERSION.SDK_INT >= 31) {
			try {
				float systemRadius = context.getResources()
					.getDimension(android.R.dimen.system_app_widget_background_radius);
				radius = systemRadius > 0
					? systemRadius / context.getResources().getDisplayMetrics().density
					: 22f;
			} catch (Exception ignored) {
				radius = 22f;
			}
		}
		// Dividing by scale keeps the on-screen radius unchanged after the canvas scale; for
		// example 22 dp at scale 1.6 becomes 13.75 content units.
		radius /= scale;

		// The renderer's paint is shared with every later drawing step, so shader, style and
		// colour persist; each branch below resets them before it draws.
		Paint paint = renderer.paint;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setShader(new LinearGradient(
			0f, 0f, renderer.width, renderer.height,
			0xFF29292D, 0xFF131316,
			Shader.TileMode.CLAMP
		));
		canvas.drawRoundRect(new RectF(0f, 0f, w, h), radius, radius, paint);
		paint.setShader(null);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(0x14FFFFFF);
		// The border is inset by half a unit so the 1-unit stroke stays inside the bitmap, and the
		// radius shrinks by the same half unit, floored at 0.
		RectF bRect = new RectF(0.5f, 0.5f, w - 0.5f, h - 0.5f);
		canvas.drawRoundRect(bRect, Math.max(0f, radius - 0.5f), Math.max(0f, radius - 0.5f), paint);
		paint.setStyle(Paint.Style.FILL);

		// ── 4. Content, by widget type ────────────────────────────────────────

		int layoutId;
		// Rates and actions use layouts with separate tap areas over the image; the rest use a
		// single-image layout. Every layout must hold tw_img, because the bitmap is always set on
		// it.
		switch (widgetType) {
			case RATES: layoutId = R.layout.tw_widget_rates; break;
			case ACTIONS: layoutId = R.layout.tw_widget_actions; break;
			default: layoutId = R.layout.tw_widget_image; break;
		}
		RemoteViews views = new RemoteViews(packageName, layoutId);
		// Each widget gets a block of 16 request codes; this method uses at most reqBase through
		// reqBase+4.
		int reqBase = appWidgetId * 16;

		JSONObject widgetJson = data.json;
		boolean isEN = data.english;
		Locale locale = data.locale;

		switch (widgetType) {
			case BALANCE: {
				renderer.drawContent(hasTallPreview);
				views.setOnClickPendingIntent(android.R.id.background,
					createLaunchIntent(reqBase, context, ""));
				break;
			}

			case PREMIUM: {
				renderer.drawLogo(13f, 24f, 24f, R.drawable.tw_gem);

				BalanceWidgetRenderer.drawTextLine(
					renderer, "Premium", 47f, 13f, 13f, 600, 0xB8FFFFFF,
					0f, 24f, 704
				);

				// Days remaining
				JSONObject premium = widgetJson.optJSONObject("prem");
				// "until" is compared with System.currentTimeMillis, so it is epoch milliseconds.
				Double premUntil = premium != null ? JsonUtils.doubleOrNull(premium, "until") : null;
				double premSeconds = 0.0;
				int daysLeft = 0;
				if (premUntil != null) {
					premSeconds = (premUntil - System.currentTimeMillis()) / 1000.0;
					// Remaining days round up and are at least 1, so 90000 s gives 2 and 100 s
					// gives 1; expired or NaN time leaves daysLeft at 0, which selects the
					// inactive view.
					if (!(premSeconds <= 0.0)) daysLeft = Math.max(1, (int) Math.ceil(premSeconds / 86400.0));
				}

				if (premUntil == null || daysLeft <= 0) {
					float noteWidth = w - 32f;
					ArrayList noteLines = renderer.wrapText(
						isEN ? "It brings Community Pool rewards" : "С ним приходят награды Community Pool",
						12.5f, 400, noteWidth, 2);
					// The note is anchored to the bottom: with two lines the first sits at h-44
					// and the title 23.4 units above it.
					float noteY = h - 14f - noteLines.size() * 15f;

					BalanceWidgetRenderer.drawTextLine(renderer,
						isEN ? "Not active" : "Не подключён", 16f, noteY - 3f - 20.4f, 17f, 600, 0xFFF5F5F7,
						noteWidth, 0f, 896);
					for (String line : (ArrayList<String>) noteLines) {
						BalanceWidgetRenderer.drawTextLine(renderer,
							line, 16f, noteY, 12.5f, 400, 0x8CFFFFFF,
							0f, 0f, 960);
						noteY += 15f;
					}
				} else {
					renderer.drawDayCount(49f, daysLeft);

					float dateY = h - 14f - 15f;
					float barWidth = w - 32f;
					// Days beyond 30 are capped, so any longer subscription passes 30.
					BalanceWidgetRenderer.drawSegmentedBar(renderer, Math.min(daysLeft, 30), dateY - 8f - 14f, barWidth);

					// "until DATE" below the bar
					String prefix = isEN ? "until " : "до ";
					String dateStr = new SimpleDateFormat(
						isEN ? "MMM d" : "d MMMM", locale
					).format(new Date((long) (double) premUntil));
					BalanceWidgetRenderer.drawTextLine(renderer,
						prefix.concat(dateStr), 16f, dateY,
						12.5f, 400, RangesKt.coerceIn(MathKt.roundToInt(0.6f * 255f), 0, 255) << 24 | 0xFFFFFF,
						barWidth, 0f, 896);
				}
				views.setOnClickPendingIntent(android.R.id.background,
					createLaunchIntent(reqBase, context, "premium"));
				break;
			}

			case EARN: {
				BalanceWidgetRenderer.drawTextLine(renderer,
					isEN ? "To claim" : "К получению", 16f, 15f, 13f, 600,
					0xB8FFFFFF, 0f, 0f, 960);

				JSONObject earnData = widgetJson.optJSONObject("earn");
				double earnUsd = 0.0;
				// A missing total counts as 0, which later greys out the claim button.
				Double earnTotal = earnData != null ? JsonUtils.doubleOrNull(earnData, "usd") : null;
				if (earnTotal != null) earnUsd = earnTotal;
				ArrayList<Double> earnValues = new ArrayList<>();
				if (earnData != null) {
					for (JSONObject day : (Iterable<JSONObject>) JsonUtils.objectList(earnData, "days")) {
						Double usd = JsonUtils.doubleOrNull(day, "usd");
						if (usd != null) earnValues.add(usd);
					}
				}
				float chartW = w - 32f;
				renderer.drawBalance(earnUsd, 37f, 32f, chartW);
				float btnY = h - 12f - 28f;

				// The chart only appears with at least two daily values; entries with no "usd" are
				// skipped, not counted as zero.
				if (earnValues.size() >= 2) {
					// Centres the 28-unit chart between y=69 and the top of the button.
					float chartTop = (69f + btnY) / 2f - 14f;
					int n = earnValues.size();
					if (n != 0) {
						// Bars spread evenly across the chart width
						float bw = 13f;
						// Spacing spreads the bars across the chart: with chartW 126 and 7 bars,
						// (126-91)/6 ≈ 5.83 units between bars.
						float sp = n > 1 ? (chartW - n * bw) / (n - 1) : 0f;
						Double maxValue = CollectionsKt.maxOrNull(earnValues);
						// The floor of 1e-9 keeps the division finite when every value is zero;
						// those bars then fall back to the 6-unit minimum.
						double barMax = Math.max(maxValue != null ? maxValue : 1.0, 1e-9);
						paint.setShader(null);
						paint.setStyle(Paint.Style.FILL);
						for (int bi = 0; bi < n; bi++) {
							// Heights scale to the largest value, so values 2 and 4 give 14 and
							// 28; anything at or below zero draws at 6.
							float barH = Math.max(6f, (float)(earnValues.get(bi) / barMax) * 28f);
							float bx = 16f + (bw + sp) * bi;
							Path topPath = new Path();
							// Only the two top corners are rounded, and every bar grows upward
							// from the shared baseline chartTop+28.
							topPath.addRoundRect(new RectF(bx, chartTop + 28f - barH, bx + bw, chartTop + 28f),
								new float[]{4f, 4f, 4f, 4f, 0f, 0f, 0f, 0f}, Path.Direction.CW);
							// The most recent bar is solid; earlier bars use alpha round(0.3×255)
							// = 77.
							paint.setColor(bi == n - 1
								? 0xFFF5F5F7
								: (0xFFFFFF | (RangesKt.coerceIn(MathKt.roundToInt(0.3f * 255f), 0, 255) << 24)));
							canvas.drawPath(topPath, paint);
						}
					}
				}

				// Claim button at (16, btnY, w-32, 28)
				paint.setShader(null);
				paint.setStyle(Paint.Style.FILL);
				// The button looks active only from 0.01 upward; below that it is white at alpha
				// 102.
				paint.setColor(earnUsd >= 0.01 ? 0xFFF5F5F7 : (0xFFFFFF | (RangesKt.coerceIn(MathKt.roundToInt(0.4f * 255f), 0, 255) << 24)));
				canvas.drawRoundRect(new RectF(16f, btnY, w - 16f, btnY + 28f), 14f, 14f, paint);
				renderer.setTextStyle(13.5f, 600, 0f, Color.BLACK);
				String lbl = isEN ? "Claim" : "Забрать";
				// Measures with the shared paint right after setTextStyle, so the width matches
				// the label's style.
				canvas.drawText(lbl, (w - paint.measureText(lbl)) / 2f, renderer.textBaseline(btnY, 28f), paint);

				views.setOnClickPendingIntent(android.R.id.background,
					createLaunchIntent(reqBase, context, "pool"));
				break;
			}

			case UNSTAKE: {
				float textWidth = w - 32f;
				BalanceWidgetRenderer.drawTextLine(renderer,
					isEN ? "Unstaking" : "Вывод из стейка",
					16f, 15f, 13f, 600,
					0xB8FFFFFF, textWidth, 0f, 896);

				// Unbondings that are still pending, first one after sorting
				double now = System.currentTimeMillis();
				// Only entries whose "done" time is still ahead are kept; a missing time reads as
				// 0 and drops the entry.
				ArrayList pending = new ArrayList();
				for (JSONObject e : (Iterable<JSONObject>) JsonUtils.objectList(widgetJson, "unbond")) {
					Double tsObj = JsonUtils.doubleOrNull(e, "done");
					double ts = tsObj != null ? tsObj : 0.0;
					if (ts > now) pending.add(e);
				}
				JSONObject nearest = (JSONObject) CollectionsKt.firstOrNull(
					CollectionsKt.sortedWith(pending, new JsonComparator(1)));

				if (nearest != null) {
					Double doneTs = JsonUtils.doubleOrNull(nearest, "done");
					double ts = doneTs != null ? doneTs : now;
					double remaining = (ts - now) / 1000.0;
					int daysLeft = remaining <= 0 ? 0 : Math.max(1, (int) Math.ceil(remaining / 86400.0));

					renderer.drawDayCount(41f, daysLeft);

					float dateY = h - 14f - 14.4f;
					float amountY = dateY - 15.6f;
					// The bar gets the days already elapsed of a 30-day period, so 12 days left
					// passes 18.
					BalanceWidgetRenderer.drawSegmentedBar(renderer, 30 - Math.min(daysLeft, 30), amountY - 8f - 14f, textWidth);

					// Amount + ticker above the date
					Double axmObj = JsonUtils.doubleOrNull(nearest, "axm");
					double axmVal = axmObj != null ? axmObj : 0.0;
					// Amounts of 100 or more show no decimals; smaller ones show two.
					String amt = AmountFormatter.formatAmount(axmVal, data, axmVal >= 100 ? 0 : 2);
					BalanceWidgetRenderer.drawTextLine(renderer,
						amt.concat(" AXM"), 16f, amountY,
						13f, 600, 0xFFF5F5F7, textWidth, 0f, 896);

					// "arrives DATE" on the last line
					String pre = isEN ? "arrives " : "придут ";
					String dateStr = new SimpleDateFormat(
						isEN ? "MMM d" : "d MMMM", locale
					).format(new Date((long) ts));
					BalanceWidgetRenderer.drawTextLine(renderer,
						pre.concat(dateStr), 16f, dateY,
						12f, 400, 0x8CFFFFFF, textWidth, 0f, 896);
				} else {
					ArrayList noteLines = renderer.wrapText(
						isEN ? "Unstaking takes 30 days" : "Вывод из стейка идёт 30 дней",
						12.5f, 400, textWidth, 2);
					float noteY = h - 14f - noteLines.size() * 15f;

					BalanceWidgetRenderer.drawTextLine(renderer,
						isEN ? "Nothing unstaking" : "Выводов нет", 16f, noteY - 3f - 20.4f, 17f, 600,
						0xFFF5F5F7, textWidth, 0f, 896);
					for (String line : (ArrayList<String>) noteLines) {
						BalanceWidgetRenderer.drawTextLine(renderer,
							line, 16f, noteY, 12.5f, 400, 0x8CFFFFFF,
							0f, 0f, 960);
						noteY += 15f;
					}
				}
				views.setOnClickPendingIntent(android.R.id.background,
					createLaunchIntent(reqBase, context, "stake"));
				break;
			}

			case RATES: {
				// First three tokens
				List tokens = CollectionsKt.take(JsonUtils.objectList(widgetJson, "tokens"), 3);
				List tokenIds = CollectionsKt.emptyList();
				if (tokens.isEmpty()) {
					renderer.drawEmptyState();
				} else {
					int idx = 0;
					for (Object obj : tokens) {
						JSONObject tk = (JSONObject) obj;
						float rowY = 11f + idx++ * 45f;
						String sym = tk.optString("sym", "");
						renderer.drawIcon(sym, JsonUtils.stringOrNull(tk, "icon"), 14f, rowY + 8f, 28f);
						BalanceWidgetRenderer.drawTextLine(renderer,
							sym, 52f, rowY + 5.5f, 15f, 600,
							0xFFF5F5F7, 84f, 18f, 640);
						String nm = tk.optString("name", "");
						BalanceWidgetRenderer.drawTextLine(renderer,
							nm, 52f, rowY + 24.5f, 11.5f, 400,
							0x8CFFFFFF, 84f, 14f, 640);
						List series = JsonUtils.series(tk);
						// The right column is 92 units wide ending at w-14, and the left text ends
						// at 136; the sparkline needs at least 40 units between x=146 and rowMaxX.
						// At w=338 it gets 74 units at x≈147; at w=250 there is no chart.
						float rowMaxX = w - 14f - 92f - 10f;
						if (series.size() > 1 && rowMaxX - 146f >= 40f) {
							float chartW = Math.min(74f, rowMaxX - 146f);
							float chartX = (rowMaxX + 146f) / 2f - chartW / 2f;
							BalanceWidgetRenderer.drawSparkline(renderer, series, chartX, rowY + 11f, chartW, 22f, null, 288);
						}
						// Value converted by the rate, 4 significant digits
						Double usdObj = JsonUtils.doubleOrNull(tk, "usd");
						double usd = usdObj != null ? usdObj : 0.0;
						// data.rate converts the USD price into the display currency.
						double valueUsd = data.rate * usd;
						String money;
						// Zero, negative, NaN and infinite values all show as "0".
						if (!(valueUsd > 0.0) || Double.isInfinite(valueUsd)) {
							money = AmountFormatter.formatMoney("0", data);
						} else {
							// Rounds to four significant digits: 1234.567 becomes 1235 and shows
							// "1,235"; 0.012345 becomes 0.01235 with five fraction digits.
							BigDecimal bd = new BigDecimal(valueUsd).round(new MathContext(4));
							BigDecimal stripped = bd.signum() == 0
								? new BigDecimal(BigInteger.ZERO, 0)
								: bd.stripTrailingZeros();
							// Stripping zeros can give a negative scale, as 1000 becomes 1E+3; the
							// floor at 0 keeps fraction digits valid.
							int minF = Math.max(0, stripped.scale());
							// Single-digit whole numbers keep one decimal, so 5 shows as "5.0";
							// 1000 and 0.5 stay "1,000" and "0.5".
							if (stripped.scale() == 0 && stripped.precision() < 2) minF++;
							NumberFormat nf = NumberFormat.getNumberInstance(locale);
							nf.setGroupingUsed(true);
							nf.setMinimumFractionDigits(minF);
							nf.setMaximumFractionDigits(Math.max(minF, Math.max(0, stripped.scale())));
							// Formatting through NumberFormat applies the locale's grouping and
							// decimal separators.
							String body = nf.format(stripped.doubleValue());
							money = AmountFormatter.formatMoney(body, data);
						}
						BalanceWidgetRenderer.drawTextLine(renderer,
							money, w - 14f, rowY + 5.5f, 14.5f, 600,
							0xFFF5F5F7, 92f, 18f, 512);
						Double chgObj = JsonUtils.doubleOrNull(tk, "chg");
						if (chgObj != null) {
							double chg = chgObj;
							BalanceWidgetRenderer.drawTextLine(renderer,
								(chg < 0.0 ? "−" : "+").concat(AmountFormatter.formatAmount(Math.abs(chg) * 100.0, data, 1).concat("%")),
								w - 14f, rowY + 24.5f, 12f, 600,
								chg >= 0.0 ? 0xFF7ED49B : 0xFFFF8A80, 92f, 14f, 512);
						}
					}
					// Row tap ids are taken from "id"; without one, the token whose "sym" is AXM
					// maps to "uaxm" and any other token gets null.
					tokenIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(tokens, 10));
					for (Object obj : tokens) {
						JSONObject tk = (JSONObject) obj;
						String id = JsonUtils.stringOrNull(tk, "id");
						tokenIds.add(id == null
							? (Intrinsics.areEqual(tk.optString("sym"), "AXM") ? "uaxm" : null)
							: id);
					}
				}

				// Pads the tap-row container to the drawn rows, content y 11 to 145, converted
				// through scale and density to pixels, so each tap area covers its drawn row.
				views.setViewPadding(R.id.tw_rows,
					roundNonNegative(density, xPad),
					roundNonNegative(density, 11f * scale + topPadding),
					roundNonNegative(density, xPad),
					roundNonNegative(density, maxHeight - topPadding - 145f * scale));
				// Per-row click targets
				int[] rowIds = {R.id.tw_r0, R.id.tw_r1, R.id.tw_r2};
				// All three rows always get a target; a row without an id, including rows with no
				// token, opens the app with the empty route, using request codes reqBase+1 to +3.
				for (int i = 0; i < 3; i++) {
					String id = (String) CollectionsKt.getOrNull(tokenIds, i);
					views.setOnClickPendingIntent(rowIds[i],
						createLaunchIntent(reqBase + 1 + i, context, id != null ? "token/".concat(id) : ""));
				}
				break;
			}

			case ACTIONS: {
				// 2×2 grid of action buttons
				List actLabels = CollectionsKt.listOf(new String[]{
					isEN ? "Send" : "Отправить",
					isEN ? "Receive" : "Получить",
					isEN ? "Scan" : "Сканер",
					isEN ? "Gift" : "Подарок",
				});
				List routes = CollectionsKt.listOf(new String[]{ "send", "receive", "scan", "gift/new" });
				int[] btnIds = {R.id.tw_a0, R.id.tw_a1, R.id.tw_a2, R.id.tw_a3};

				float pad = 10f, gap = 2f;
				// Two columns and two rows share the area inside a 10-unit margin with a 2-unit
				// gap; at w=158 each cell is 68 units wide.
				float btnW = (w - pad * 2 - gap) / 2f;
				float btnH = (h - pad * 2 - gap) / 2f;
				for (int i = 0; i < 4; i++) {
					// Index i%2 picks the column and i/2 the row, so 0 and 1 are the top row.
					float cellX = pad + (btnW + gap) * (i % 2);
					float cellY = pad + (btnH + gap) * (i / 2);
					paint.setShader(null);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(RangesKt.coerceIn(MathKt.roundToInt(0.12f * 255f), 0, 255) << 24 | 0xFFFFFF);
					canvas.drawRoundRect(new RectF(cellX, cellY, cellX + btnW, cellY + btnH), 18f, 18f, paint);
					float iconSize = 38.2f;
					// The 20-unit glyph and its caption form a 38.2-unit group centred vertically
					// in the cell; the caption box starts 25 units below the glyph top.
					float groupTop = cellY + (btnH - iconSize) / 2f;
					// 20×20 stroked glyph with round caps
					paint.setShader(null);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(2f);
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setColor(0xFFF5F5F7);
					// gx centres the 20-unit glyph horizontally in the cell.
					float gx = cellX + btnW / 2f - 10f, gy = groupTop + 10f - 10f;
					Path gp = new Path();
					switch (i) {
						case 0: // arrow up
							gp.moveTo(gx + 10f, gy + 18f); gp.lineTo(gx + 10f, gy + 2f);
							gp.moveTo(gx + 4f, gy + 8f); gp.lineTo(gx + 10f, gy + 2f); gp.lineTo(gx + 16f, gy + 8f);
							break;
						case 1: // arrow down
							gp.moveTo(gx + 10f, gy + 2f); gp.lineTo(gx + 10f, gy + 18f);
							gp.moveTo(gx + 4f, gy + 12f); gp.lineTo(gx + 10f, gy + 18f); gp.lineTo(gx + 16f, gy + 12f);
							break;
						case 2: // viewfinder: four corner brackets
							gp.moveTo(gx + 1f, gy + 7f); gp.lineTo(gx + 1f, gy + 1f); gp.lineTo(gx + 7f, gy + 1f);
							gp.moveTo(gx + 13f, gy + 1f); gp.lineTo(gx + 19f, gy + 1f); gp.lineTo(gx + 19f, gy + 7f);
							gp.moveTo(gx + 19f, gy + 13f); gp.lineTo(gx + 19f, gy + 19f); gp.lineTo(gx + 13f, gy + 19f);
							gp.moveTo(gx + 7f, gy + 19f); gp.lineTo(gx + 1f, gy + 19f); gp.lineTo(gx + 1f, gy + 13f);
							break;
						default: // gift box
							gp.addRoundRect(new RectF(gx + 2.5f, gy + 9.5f, gx + 17.5f, gy + 19f), 1.5f, 1.5f, Path.Direction.CW);
							gp.addRoundRect(new RectF(gx + 1f, gy + 5.5f, gx + 19f, gy + 9.5f), 1.5f, 1.5f, Path.Direction.CW);
							gp.moveTo(gx + 10f, gy + 5.5f); gp.lineTo(gx + 10f, gy + 19f);
							gp.moveTo(gx + 10f, gy + 5.5f);
							gp.cubicTo(gx + 7f, gy + 0.5f, gx + 3f, gy + 2f, gx + 6f, gy + 5.5f);
							gp.moveTo(gx + 10f, gy + 5.5f);
							gp.cubicTo(gx + 13f, gy + 0.5f, gx + 17f, gy + 2f, gx + 14f, gy + 5.5f);
							break;
					}
					canvas.drawPath(gp, paint);
					paint.setStyle(Paint.Style.FILL);
					// Caption, ellipsized to the cell width
					renderer.setTextStyle(11f, 600, 0f, 0xFFF5F5F7);
					// The caption is shortened to fit the cell width minus 8 units.
					String lbl = renderer.ellipsize((String) actLabels.get(i), btnW - 8f);
					canvas.drawText(lbl, cellX + (btnW - paint.measureText(lbl)) / 2f,
						renderer.textBaseline(groupTop + 25f, 13.2f), paint);
				}
				// Content is centred, so the bottom gap equals topPadding; adding the 10-unit
				// margin lines the tap grid up with the drawn cells.
				views.setViewPadding(R.id.tw_grid,
					roundNonNegative(density, xPad + pad * scale),
					roundNonNegative(density, topPadding + pad * scale),
					roundNonNegative(density, xPad + pad * scale),
					roundNonNegative(density, topPadding + pad * scale));
				// The four routes follow the same order as the labels and glyphs, with request
				// codes reqBase+1 to +4.
				for (int i = 0; i < 4; i++) {
					views.setOnClickPendingIntent(btnIds[i],
						createLaunchIntent(reqBase + 1 + i, context, (String) routes.get(i)));
				}
				break;
			}

			// Any other WidgetType returns before the bitmap is attached, so the widget is left as
			// it was.
			default: {
				WidgetFallback.noMatchingBranch();
				return;
			}
		}

		// ── 5. Display ────────────────────────────────────────────────────────

		views.setImageViewBitmap(R.id.tw_img, bitmap);
		// The RemoteViews built here replace the widget's whole previous view, so every click
		// target must be set again on each render.
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * Converts a content value to pixels, rounded and clamped at zero.
	 */
	public static final int roundNonNegative(float scale, float v) {
		// Example: density 2.75 and 10.3 dp give 28.325, rounded to 28; a negative input such as
		// an oversized bottom padding becomes 0.
		int r = MathKt.roundToInt(v * scale);
		return r < 0 ? 0 : r;
	}

	public static void updateAllWidgets(ReactApplicationContext reactContext) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(reactContext);

		for (Pair pair : (List<Pair>) widgetTypes) {
			Class cls = (Class) pair.getFirst();
			WidgetType widgetType = (WidgetType) pair.getSecond();

			int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(reactContext, cls));
			// Each widget renders inside its own try, so an exception from one instance does not
			// stop the rest from updating.
			for (int appWidgetId : ids) {
				try {
					renderWidget(reactContext, appWidgetManager, appWidgetId, widgetType);
				} catch (Exception ignored) {}
			}
		}
	}
}

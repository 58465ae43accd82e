/*
 * Draws a balance widget onto a supplied Canvas from the JSON snapshot in WidgetData. The widget
 * shows an avatar, a percent-change chip, the account name, a large balance figure, a 24-hour
 * change line and a smoothed sparkline. The large layout adds time ticks and up to four allocation
 * rows with icons and bars. Without a "bal" object it draws a wrapped prompt under a logo instead.
 * One Paint is shared by all drawing steps, so each step sets its own shader, style, color and
 * letter spacing, mostly through setTextStyle, which also picks and caches the typeface. The
 * static helpers take the renderer as their first argument and draw through its canvas and paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import pro.trickle.wallet.R;

public final class BalanceWidgetRenderer {
   public final Context context;
   public final Canvas canvas;
   /**
    * Drawing extents in canvas units; right-edge and bottom positions throughout are derived from
    * these.
    */
   public final float width;
   public final float height;
   public final WidgetData state;
   /**
    * Mutable and reused by every draw call, so state left by one step (shader, stroke, spacing)
    * carries into the next unless that step resets it.
    */
   public final Paint paint;

   public BalanceWidgetRenderer(Context context, Canvas canvas, float width, float height, WidgetData state) {
      this.context = context;
      this.canvas = canvas;
      this.width = width;
      this.height = height;
      this.state = state;
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
   }

   // flags: 0x20 no reference line, 0x40 thick stroke, 0x80 stronger fill, 0x100 no end dot, 0x200 wider right inset
   public static void drawSparkline(BalanceWidgetRenderer renderer, List series, float left, float top, float width, float height, Double reference, int flags) {
      List values = series;
      Canvas canvas = renderer.canvas;
      Double compareValue;
      // With 0x20 set, the reference value neither widens the vertical range nor draws the
      // horizontal line.
      if ((flags & 0x20) != 0) {
         compareValue = null;
      } else {
         compareValue = reference;
      }
      float rightInset = 2.0F;
      float strokeWidth = (flags & 0x40) != 0 ? 2.0F : 1.6F;
      float fillAlpha = (flags & 0x80) != 0 ? 0.2F : 0.14F;
      boolean showDot = (flags & 0x100) == 0;
      if ((flags & 0x200) != 0) {
         rightInset = 8.0F;
      }
      Paint paint = renderer.paint;
      // A single point or an empty or inverted box draws nothing; this also means steps below is
      // at least 1.
      if (series.size() >= 2 && !(width <= 0.0F) && !(height <= 0.0F)) {
         if (compareValue != null) {
            // The reference is added only for the min/max scan, so its line always falls inside
            // the box.
            values = CollectionsKt.plus(series, compareValue);
         }
         Iterator iterator = values.iterator();
         Double minValue;
         if (!iterator.hasNext()) {
            minValue = null;
         } else {
            double running = ((Number) iterator.next()).doubleValue();
            while (iterator.hasNext()) {
               running = Math.min(running, ((Number) iterator.next()).doubleValue());
            }
            minValue = running;
         }
         // Here values holds at least two entries, so the 0 and 1 fallbacks are not reached.
         double min = minValue != null ? minValue : 0.0;
         Double maxValue = CollectionsKt.maxOrNull((List<Double>) values);
         double max = maxValue != null ? maxValue : 1.0;
         double span = max - min;
         double pad;
         // Ten percent headroom on both sides: min 100, max 200 gives pad 10, lo 90, hi 210. A
         // flat series at 50 gets pad 2.5, and an all-zero series gets 1e-9, so hi - lo is never
         // zero in the divisions below.
         if (span > 0.0) {
            pad = span * 0.1;
         } else {
            pad = Math.max(Math.abs(max) * 0.05, 1e-09);
         }
         double lo = min - pad;
         double hi = max + pad;
         // Points are spread evenly from left + 1 to left + width - rightInset; for example, width
         // 100, inset 2 and 5 points give steps of 24.25 from left + 1 to left + 98.
         int steps = Math.max(series.size() - 1, 1);
         ArrayList pts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(series, 10));
         Iterator seriesIterator = series.iterator();
         int index = 0;
         while (seriesIterator.hasNext()) {
            Object item = seriesIterator.next();
            double value = ((Number) item).doubleValue();
            pts.add(new PointF((width - 1.0F - rightInset) * index / steps + (left + 1.0F),
                  top + height - (float) ((value - lo) / (hi - lo)) * height));
            index++;
         }
         if (compareValue != null) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0F);
            // Alpha is 0.16 × 255 = 40.8, rounded to 41, placed over white RGB.
            paint.setColor(RangesKt.coerceIn(MathKt.roundToInt(40.8F), 0, 255) << 24 | 0xffffff);
            double referenceValue = compareValue;
            float bottom = top + height;
            double range = hi - lo;
            canvas.drawLine(left, bottom - (float) ((referenceValue - lo) / range) * height, left + width,
                  bottom - (float) ((compareValue - lo) / range) * height, paint);
         }
         // The fill is a copy of the smoothed curve closed down to the bottom edge under the last
         // and first points.
         Path fillPath = new Path(toSmoothPath(pts));
         float lastX = ((PointF) CollectionsKt.last(pts)).x;
         float bottom = top + height;
         fillPath.lineTo(lastX, bottom);
         fillPath.lineTo(((PointF) CollectionsKt.first(pts)).x, bottom);
         fillPath.close();
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(Color.WHITE);
         // Vertical gradient from white at fillAlpha (0.14 → 36, 0.2 → 51) at the top to fully
         // transparent at the bottom.
         paint.setShader(new LinearGradient(0.0F, top, 0.0F, bottom,
               RangesKt.coerceIn(MathKt.roundToInt(fillAlpha * 255.0F), 0, 255) << 24 | 0xffffff,
               RangesKt.coerceIn(MathKt.roundToInt(0.0F), 0, 255) << 24 | 0xffffff, Shader.TileMode.CLAMP));
         canvas.drawPath(fillPath, paint);
         paint.setShader(null);
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(strokeWidth);
         paint.setStrokeCap(Paint.Cap.ROUND);
         paint.setStrokeJoin(Paint.Join.ROUND);
         paint.setColor(-657929);
         // The stroke is drawn after the fill so the line stays on top of the shaded area.
         canvas.drawPath(toSmoothPath(pts), paint);
         paint.setStyle(Paint.Style.FILL);
         // A radius-6 ring with a radius-4 white centre marks the latest value.
         if (showDot) {
            PointF last = (PointF) CollectionsKt.last(pts);
            paint.setColor(-14869216);
            canvas.drawCircle(last.x, last.y, 6.0F, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(last.x, last.y, 4.0F, paint);
         }
      }
   }

   /**
    * Converts a polyline to a Catmull-Rom spline expressed as cubic Béziers. Each segment p1→p2
    * uses controls p1 + (p2 - p0)/6 and p2 - (p3 - p1)/6. At the ends, the missing neighbour is
    * clamped to the end point itself. An empty list gives an empty path, and a single point gives
    * only a moveTo.
    */
   public static Path toSmoothPath(ArrayList pts) {
      Path p = new Path();
      if (!pts.isEmpty()) {
         p.moveTo(((PointF) pts.get(0)).x, ((PointF) pts.get(0)).y);
         int last = pts.size() - 1;
         for (int i = 0; i < last; i++) {
            PointF p0 = (PointF) pts.get(Math.max(0, i - 1));
            PointF p1 = (PointF) pts.get(i);
            PointF p2 = (PointF) pts.get(i + 1);
            PointF p3 = (PointF) pts.get(Math.min(pts.size() - 1, i + 2));
            p.cubicTo(p1.x + (p2.x - p0.x) / 6.0F, p1.y + (p2.y - p0.y) / 6.0F, p2.x - (p3.x - p1.x) / 6.0F,
                  p2.y - (p3.y - p1.y) / 6.0F, p2.x, p2.y);
         }
      }
      return p;
   }

   // flags: 0x40 no width limit, 0x80 left-aligned (else right-aligned at x), 0x100 box height = 1.2 * text size
   public static void drawTextLine(BalanceWidgetRenderer renderer, String text, float x, float top, float textSize, int weight, int color, float maxWidth, float boxHeight, int flags) {
      // A limit of 0 is treated by ellipsize as no limit.
      float limit = (flags & 0x40) != 0 ? 0.0F : maxWidth;
      // By default x is the right edge and the text is drawn ending at x; 0x80 makes x the left
      // edge. The 0x200 bit has no effect here.
      boolean rightAlign = (flags & 0x80) == 0;
      float lineHeight = (flags & 0x100) != 0 ? 1.2F * textSize : boxHeight;
      renderer.setTextStyle(textSize, weight, 0.0F, color);
      String str = renderer.ellipsize(text, limit);
      Paint paint = renderer.paint;
      float w = paint.measureText(str);
      renderer.canvas.drawText(str, rightAlign ? x - w : x, renderer.textBaseline(top, lineHeight), paint);
      // Resets the spacing that setTextStyle applied so later untextured drawing on the shared
      // paint starts neutral.
      paint.setLetterSpacing(0.0F);
   }

   // Row of 30 rounded segments, the first `filled` of them highlighted
   public static void drawSegmentedBar(BalanceWidgetRenderer renderer, int filled, float top, float totalWidth) {
      Paint paint = renderer.paint;
      // The 29 gaps of 2.2 take exactly 63.8, so with segments starting at 16 the row ends at 16 +
      // totalWidth; totalWidth 300 gives segments about 7.87 wide.
      float segmentWidth = (totalWidth - 63.800003F) / 30.0F;
      // Corner radius is capped at 1.6 and at half the segment width so narrow segments stay valid
      // pills.
      float radius = Math.min(segmentWidth / 2.0F, 1.6F);
      paint.setShader(null);
      paint.setStyle(Paint.Style.FILL);
      for (int i = 0; i < 30; i++) {
         // A filled count of 0 or less highlights none; 30 or more highlights all.
         paint.setColor(i < filled ? -657929 : 872415231);
         float segmentLeft = (2.2F + segmentWidth) * i + 16.0F;
         renderer.canvas.drawRoundRect(new RectF(segmentLeft, top, segmentLeft + segmentWidth, 14.0F + top), radius, radius, paint);
      }
   }

   public final void drawContent(boolean large) {
      WidgetData state = this.state;
      Locale locale = state.locale;
      JSONObject json = state.json;
      JSONObject bal = json.optJSONObject("bal");
      // A snapshot without a balance object shows only the prompt and logo.
      if (bal == null) {
         drawEmptyState();
         return;
      }
      List series = JsonUtils.series(bal);
      double nowMs = System.currentTimeMillis();
      Double at = JsonUtils.doubleOrNull(bal, "at");
      // change figures are only shown for data younger than 24 hours
      boolean accented = nowMs - (at != null ? at.doubleValue() : 0.0) < 8.64E07;
      String raw = JsonUtils.stringOrNull(json, "avatar");
      String b64;
      if (raw != null) {
         // Strips a data-URI prefix; a string without "base64," is decoded whole.
         b64 = StringsKt.substringAfter(raw, "base64,", raw);
      } else {
         b64 = null;
      }
      Bitmap avatar;
      if (b64 != null) {
         try {
            // Malformed input throws and undecodable bytes yield null; both end in the placeholder
            // circle.
            byte[] bytes = Base64.decode(b64, Base64.DEFAULT);
            avatar = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
         } catch (Exception e) {
            avatar = null;
         }
      } else {
         avatar = null;
      }
      Canvas canvas = this.canvas;
      Paint paint = this.paint;
      if (avatar == null) {
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(Color.WHITE);
         // Placeholder sphere of radius 8 at (26, 24), lit from a gradient centre offset up and to
         // the left.
         paint.setShader(new RadialGradient(23.44F, 20.48F, 12.48F,
               new int[]{Color.WHITE, -2104859, -6644058, -12960703, -15461097},
               new float[]{0.0F, 0.1F, 0.38F, 0.72F, 1.0F}, Shader.TileMode.CLAMP));
         canvas.drawCircle(26.0F, 24.0F, 8.0F, paint);
         paint.setShader(null);
      } else {
         Shader.TileMode mode = Shader.TileMode.CLAMP;
         Shader shader = new BitmapShader(avatar, mode, mode);
         Matrix m = new Matrix();
         // Scales the bitmap to 20×20 at (16, 14), exactly covering the radius-10 circle at (26,
         // 24); aspect ratio is not preserved.
         m.setScale(20.0F / avatar.getWidth(), 20.0F / avatar.getHeight());
         m.postTranslate(16.0F, 14.0F);
         shader.setLocalMatrix(m);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(Color.WHITE);
         paint.setShader(shader);
         canvas.drawCircle(26.0F, 24.0F, 10.0F, paint);
         paint.setShader(null);
      }
      Double chgPct = JsonUtils.doubleOrNull(bal, "chgPct");
      float width = this.width;
      float contentRight = width - 16.0F;
      // The name may extend to 40 units left of the content edge, less the chip width when a chip
      // is shown.
      float nameRight = contentRight - 26.0F - 14.0F;
      if (accented && chgPct != null) {
         setTextStyle(12.5F, 600, 0.0F, -657929);
         double absPct = Math.abs(chgPct.doubleValue());
         NumberFormat format = NumberFormat.getNumberInstance(locale);
         format.setMinimumFractionDigits(1);
         format.setMaximumFractionDigits(1);
         format.setGroupingUsed(true);
         // The fraction is shown ×100 with one decimal, without sign: -0.0234 becomes "2.3" in an
         // English locale, and the arrow carries the direction.
         String pctText = format.format(absPct * 100.0);
         // Reserves the chip width (label + 29 padding) plus an 8-unit gap, matching the chip
         // geometry computed below.
         nameRight -= paint.measureText(pctText.concat("%")) + 29.0F + 8.0F;
         double change = chgPct;
         float chipRight = width - 14.0F;
         setTextStyle(12.5F, 600, 0.0F, -657929);
         double pctValue = Math.abs(change) * 100.0;
         NumberFormat chipFormat = NumberFormat.getNumberInstance(locale);
         chipFormat.setMinimumFractionDigits(1);
         chipFormat.setMaximumFractionDigits(1);
         chipFormat.setGroupingUsed(true);
         String chipLabel = chipFormat.format(pctValue).concat("%");
         float chipLeft = chipRight - (paint.measureText(chipLabel) + 20.0F + 9.0F);
         paint.setColor(RangesKt.coerceIn(MathKt.roundToInt(35.7F), 0, 255) << 24 | 0xffffff);
         // Pill 24 tall from y 12 to 36 with radius 12, so the ends are fully round.
         canvas.drawRoundRect(new RectF(chipLeft, 12.0F, chipRight, 36.0F), 12.0F, 12.0F, paint);
         float signX = chipLeft + 6.0F;
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(1.8F);
         paint.setStrokeCap(Paint.Cap.ROUND);
         paint.setStrokeJoin(Paint.Join.ROUND);
         paint.setColor(-657929);
         Path path = new Path();
         // A change of exactly zero draws the up arrow.
         if (change >= 0.0) {
            // up-right arrow
            path.moveTo(signX + 2.0F, 27.5F);
            float tipX = signX + 9.0F;
            path.lineTo(tipX, 20.5F);
            path.moveTo(signX + 4.0F, 20.5F);
            path.lineTo(tipX, 20.5F);
            path.lineTo(tipX, 25.5F);
         } else {
            // down-right arrow
            path.moveTo(signX + 2.0F, 20.5F);
            float tipX = signX + 9.0F;
            path.lineTo(tipX, 27.5F);
            path.moveTo(signX + 4.0F, 27.5F);
            path.lineTo(tipX, 27.5F);
            path.lineTo(tipX, 22.5F);
         }
         canvas.drawPath(path, paint);
         paint.setStyle(Paint.Style.FILL);
         // Label starts 14 after the arrow's left edge; flags 704 mean left-aligned and unlimited.
         drawTextLine(this, chipLabel, signX + 11.0F + 3.0F, 12.0F, 12.5F, 600, -657929, 0.0F, 24.0F, 704);
      }
      String name = bal.optString("name", "Rivulet");
      // Flags 640: left-aligned at 42, just right of the avatar, and ellipsized against nameRight.
      drawTextLine(this, name, 42.0F, 12.0F, 13.0F, 600, -1191182337, nameRight, 24.0F, 640);
      Double usdValue = JsonUtils.doubleOrNull(bal, "usd");
      double usd = usdValue != null ? usdValue.doubleValue() : 0.0;
      Double chgUsd = JsonUtils.doubleOrNull(bal, "chgUsd");
      float balSize = large ? 40.0F : 34.0F;
      float balTop = large ? 42.0F : 40.0F;
      float balMaxWidth = width - 30.0F;
      drawBalance(usd, balTop, balSize, balMaxWidth);
      // The change line sits 6 below the balance text box.
      float chgTop = balTop + balSize + 6.0F;
      if (accented && chgUsd != null) {
         double change = chgUsd;
         Pair amount = AmountFormatter.formatAmount(change, state);
         // Uses the U+2212 minus sign for negatives and "+" otherwise; the text color follows the
         // same sign test.
         drawTextLine(this, ConcatUtils.concat(ConcatUtils.concat(change < 0.0 ? "\u2212" : "+", (String) amount.getFirst(), (String) amount.getSecond()), " ",
               state.english ? "in 24h" : "\u0437\u0430 \u0441\u0443\u0442\u043a\u0438"), 16.0F, chgTop, 13.0F, 600,
               chgUsd.doubleValue() >= 0.0 ? -8465253 : -30080, balMaxWidth, 0.0F, 896);
      }
      float sparkTop = chgTop + 24.0F;
      float sparkBottom = this.height;
      if (!large) {
         // Small layout: the sparkline runs to 14 above the bottom. The reference is the latest
         // value, so its horizontal line marks the current level. Flags 704 give wider inset,
         // stronger fill and thick stroke while keeping the line and end dot.
         drawSparkline(this, series, 16.0F, sparkTop, balMaxWidth, sparkBottom - 14.0F - sparkTop, (Double) CollectionsKt.lastOrNull(series), 704);
         return;
      }
      // At most four allocation rows are drawn.
      List rows = CollectionsKt.take(JsonUtils.objectList(json, "alloc"), 4);
      float allocRowH;
      if (rows.isEmpty()) {
         allocRowH = 0.0F;
      } else {
         float rowsHeight = rows.size() * 20.0F;
         // Rows are 20 tall with 3 between them; four rows take 80 + 9 = 89.
         allocRowH = (rows.size() - 1) * 3.0F + rowsHeight;
      }
      // Layout stacks upward from the bottom. For example, height 300 with four rows gives
      // allocTop 195, divider 177, ticks at 149 and the sparkline bottom at 141.
      float allocTop = sparkBottom - 16.0F - allocRowH;
      float dividerY = rows.isEmpty() ? sparkBottom - 16.0F : allocTop - 18.0F;
      float tickTop = dividerY - 28.0F;
      drawSparkline(this, series, 16.0F, sparkTop, balMaxWidth, tickTop - 8.0F - sparkTop, (Double) CollectionsKt.lastOrNull(series), 704);
      Double endValue = JsonUtils.doubleOrNull(bal, "at");
      double endMs = endValue != null ? endValue.doubleValue() : System.currentTimeMillis();
      IntRange hours = RangesKt.until(0, 4);
      ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hours, 10));
      IntIterator hourIterator = hours.iterator();
      while (hourIterator.hasNext()) {
         // labels 24h, 18h, 12h and 6h before the last update
         double ts = endMs - (24 - hourIterator.nextInt() * 6) * 3.6E06;
         String label = new SimpleDateFormat("HH:mm", locale).format(new Date((long) ts));
         labels.add(label);
      }
      List ticks = CollectionsKt.plus(labels, state.english ? "now" : "\u0441\u0435\u0439\u0447\u0430\u0441");
      setTextStyle(11.0F, 400, 0.0F, RangesKt.coerceIn(MathKt.roundToInt(114.75F), 0, 255) << 24 | 0xffffff);
      float colW = (width - 32.0F) / 4.0F;
      int tickIndex = 0;
      for (Object item : ticks) {
         String tick = (String) item;
         float wd = paint.measureText(tick);
         // The first tick is flush with the left margin, the fifth ("now") is right-aligned to
         // contentRight, and the rest are centred on quarter marks; width 332 gives colW 75 and
         // centres at 91, 166 and 241.
         float x = tickIndex != 0 ? tickIndex != 4 ? tickIndex * colW + 16.0F - wd / 2.0F : contentRight - wd : 16.0F;
         drawTextLine(this, tick, x, tickTop, 11.0F, 400, RangesKt.coerceIn(MathKt.roundToInt(114.75F), 0, 255) << 24 | 0xffffff, 0.0F, 13.0F, 704);
         tickIndex++;
      }
      if (!rows.isEmpty()) {
         // A 1-unit divider at alpha 26 separates the chart from the allocation rows.
         paint.setColor(RangesKt.coerceIn(MathKt.roundToInt(25.5F), 0, 255) << 24 | 0xffffff);
         canvas.drawRect(16.0F, dividerY, contentRight, dividerY + 1.0F, paint);
         Iterator rowIterator = rows.iterator();
         int rowIndex = 0;
         while (rowIterator.hasNext()) {
            JSONObject row = (JSONObject) rowIterator.next();
            float rowY = rowIndex * 23.0F + allocTop;
            String sym = row.optString("sym", "");
            Double pctValue = JsonUtils.doubleOrNull(row, "pct");
            // Shares are clamped to 0–1 so bars never overflow the track.
            double pct = RangesKt.coerceIn(pctValue != null ? pctValue.doubleValue() : 0.0, 0.0, 1.0);
            drawIcon(sym, JsonUtils.stringOrNull(row, "icon"), 16.0F, rowY + 1.0F, 18.0F);
            // The symbol is limited to 48 wide so it cannot run into the bar starting at 102.
            drawTextLine(this, sym, 44.0F, rowY, 13.0F, 600, -657929, 48.0F, 20.0F, 640);
            float trackRight = contentRight - 36.0F - 10.0F;
            paint.setColor(RangesKt.coerceIn(MathKt.roundToInt(40.8F), 0, 255) << 24 | 0xffffff);
            float barTop = rowY + 7.0F;
            float barBottom = 13.0F + rowY;
            canvas.drawRoundRect(new RectF(102.0F, barTop, trackRight, barBottom), 3.0F, 3.0F, paint);
            paint.setColor(-657929);
            // The fill is at least 6 wide, so even a zero share shows a rounded stub.
            canvas.drawRoundRect(new RectF(102.0F, barTop, Math.max(6.0F, (trackRight - 102.0F) * (float) pct) + 102.0F,
                  barBottom), 3.0F, 3.0F, paint);
            // Shares under 1% read "<1%", and the rest are rounded whole percents. Flags 576
            // right-align the text at contentRight.
            drawTextLine(this, pct < 0.01 ? "<1%" : MathKt.roundToInt(pct * 100.0) + "%", contentRight, rowY, 13.0F, 600, -657929, 0.0F, 20.0F, 576);
            rowIndex++;
         }
      }
   }

   public final float textBaseline(float top, float boxHeight) {
      Paint.FontMetrics m = this.paint.getFontMetrics();
      // Centres the glyph box vertically in the given box, since ascent is negative. For example,
      // top 12, box 24, ascent -12 and descent 3 give a baseline of 24 + 4.5 = 28.5.
      return boxHeight / 2.0F + top - (m.ascent + m.descent) / 2.0F;
   }

   public final void drawDayCount(float top, int days) {
      setTextStyle(42.0F, 700, -1.2F, -657929);
      String count = String.valueOf(days);
      // The count's own size, 42, is used as its box height, and the unit shares that baseline.
      float baseline = textBaseline(top, 42.0F);
      Canvas canvas = this.canvas;
      Paint paint = this.paint;
      canvas.drawText(count, 16.0F, baseline, paint);
      float countWidth = paint.measureText(count);
      paint.setLetterSpacing(0.0F);
      setTextStyle(14.0F, 600, 0.0F, 1811939327);
      String unit;
      if (state.english) {
         unit = days == 1 ? "day" : "days";
      } else {
         // Russian plural forms
         int lastDigit = days % 10;
         int lastTwo = days % 100;
         // Picks among three forms: 1, 21 and 101 take the first; 2–4 and 22–24 take the second;
         // 0, 5–20 and 25–30 take the third. Negative values fall to the third because % keeps the
         // sign.
         unit = lastDigit == 1 && lastTwo != 11 ? "\u0434\u0435\u043d\u044c"
               : 2 <= lastDigit && lastDigit < 5 && (12 > lastTwo || lastTwo >= 15) ? "\u0434\u043d\u044f" : "\u0434\u043d\u0435\u0439";
      }
      canvas.drawText(unit, 16.0F + countWidth + 6.0F, baseline, paint);
   }

   public final void drawIcon(String sym, String iconUrl, float left, float top, float size) {
      try {
         Context context = this.context;
         Bitmap iconBmp;
         // This symbol uses a bundled drawable instead of the file cache.
         if (sym.equals("AXM")) {
            try {
               iconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.tw_axm);
            } catch (Exception e) {
               iconBmp = null;
            }
         } else if (iconUrl != null && iconUrl.length() != 0) {
            File cacheDir = new File(context.getFilesDir(), "tw_icons");
            // Only reads the cache; a missing file leaves iconBmp null and the letter placeholder
            // is drawn.
            cacheDir.mkdirs();
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(iconUrl.getBytes(Charsets.UTF_8));
            // cached icons are stored under the hex SHA-1 of their URL
            String fileName = HexUtils.join(hash, "", DrmProperties.BYTE_FORMAT, 30).concat(".png");
            File file = new File(cacheDir, fileName);
            if (file.exists()) {
               try {
                  iconBmp = BitmapFactory.decodeFile(file.getPath());
               } catch (Exception e) {
                  iconBmp = null;
               }
            } else {
               iconBmp = null;
            }
         } else {
            iconBmp = null;
         }
         Canvas canvas = this.canvas;
         Paint paint = this.paint;
         if (iconBmp != null) {
            Shader.TileMode mode = Shader.TileMode.CLAMP;
            Shader shader = new BitmapShader(iconBmp, mode, mode);
            Matrix m = new Matrix();
            // Stretches the icon to size × size at (left, top) so the shader fills the clipping
            // circle.
            m.setScale(size / iconBmp.getWidth(), size / iconBmp.getHeight());
            m.postTranslate(left, top);
            shader.setLocalMatrix(m);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setShader(shader);
            float radius = size / 2.0F;
            canvas.drawCircle(left + radius, top + radius, radius, paint);
            paint.setShader(null);
         } else {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(RangesKt.coerceIn(MathKt.roundToInt(35.7F), 0, 255) << 24 | 0xffffff);
            float radius = size / 2.0F;
            canvas.drawCircle(left + radius, top + radius, radius, paint);
            setTextStyle(0.45F * size, 700, 0.0F, -657929);
            String letter = StringsKt.take(sym, 1);
            // Centres the first character of the symbol in the circle at 0.45 of its size; an
            // empty symbol draws nothing visible.
            canvas.drawText(letter, (size - paint.measureText(letter)) / 2.0F + left, textBaseline(top, size), paint);
         }
      } catch (Throwable thrown) {
         // Rethrows unchanged, which lets checked exceptions such as a failed digest lookup escape
         // without a throws clause.
         throw sneakyThrow(thrown);
      }
   }

   public final String ellipsize(String line, float maxWidth) {
      // A maxWidth of zero or less disables truncation.
      if (!(maxWidth <= 0.0F)) {
         Paint paint = this.paint;
         if (!(paint.measureText(line) <= maxWidth)) {
            // Drops one trailing character at a time until text plus "…" fits; if nothing fits,
            // only "…" is returned.
            for (; line.length() > 0 && paint.measureText(line.concat("\u2026")) > maxWidth; line = StringsKt.dropLast(line, 1)) {}
            return line.concat("\u2026");
         }
      }
      return line;
   }

   public final void drawLogo(float top, float logoWidth, float logoHeight, int resId) {
      Bitmap bmp = null;
      try {
         bmp = BitmapFactory.decodeResource(context.getResources(), resId);
      } catch (Exception e) {
         // no logo is drawn if the resource cannot be decoded
      }
      if (bmp == null) {
         return;
      }
      Paint paint = this.paint;
      paint.setShader(null);
      paint.setColor(Color.WHITE);
      // Drawn at the left margin, stretched to the requested size regardless of the bitmap's own
      // proportions.
      RectF dst = new RectF(16.0F, top, logoWidth + 16.0F, logoHeight + top);
      canvas.drawBitmap(bmp, null, dst, paint);
   }

   public final void drawBalance(double usd, float top, float fontSize, float maxWidth) {
      Pair pair = AmountFormatter.formatAmount(usd, state);
      String whole = (String) pair.getFirst();
      String curr = (String) pair.getSecond();
      // Letter spacing is -2.8% of the size, rescaled again after any shrink.
      setTextStyle(fontSize, 700, -fontSize * 0.028F, -657929);
      Paint paint = this.paint;
      float wholeWidth = paint.measureText(whole);
      float full = paint.measureText(curr) + wholeWidth;
      float finalSize;
      if (full > maxWidth && full > 0.0F) {
         // Shrinks proportionally to fit, but never below half size. Font 40 with maxWidth 300 and
         // full 400 gives 30; full 1000 would give 12, which is raised to 20.
         finalSize = Math.max(0.5F * fontSize, maxWidth * fontSize / full);
      } else {
         finalSize = fontSize;
      }
      setTextStyle(finalSize, 700, -finalSize * 0.028F, -657929);
      // The baseline uses the original fontSize as the box height, so a shrunken figure stays
      // centred in the same slot.
      float yPos = fontSize / 2.0F + top - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2.0F;
      Canvas canvas = this.canvas;
      canvas.drawText(whole, 16.0F, yPos, paint);
      float wfin = paint.measureText(whole);
      // The second part is drawn right after the whole part in a different color at the same size.
      paint.setColor(1811939327);
      canvas.drawText(curr, wfin + 16.0F, yPos, paint);
      paint.setLetterSpacing(0.0F);
   }

   public final void drawEmptyState() {
      ArrayList lines = wrapText(state.english ? "Open Rivulet to fill the widget"
            : "\u041e\u0442\u043a\u0440\u043e\u0439\u0442\u0435 Rivulet, \u0447\u0442\u043e\u0431\u044b \u0437\u0430\u043f\u043e\u043b\u043d\u0438\u0442\u044c \u0432\u0438\u0434\u0436\u0435\u0442",
            13.0F, 600, width - 32.0F, 3);
      // Bottom-anchored 16 above the bottom edge; 15.6 is 1.2 × 13, the same line box used when
      // drawing.
      float textTop = height - 16.0F - lines.size() * 15.6F;
      // A 22-tall logo sits 6 above the first text line.
      drawLogo(textTop - 6.0F - 22.0F, 16.28F, 22.0F, R.drawable.tw_drop);
      for (String line : (ArrayList<String>) lines) {
         // Flags 960: left-aligned, unlimited, with line box 1.2 × text size.
         drawTextLine(this, line, 16.0F, textTop, 13.0F, 600, -1929379841, 0.0F, 0.0F, 960);
         textTop += 15.6F;
      }
   }

   public final void setTextStyle(float textSize, int weight, float letterSpacingPx, int color) {
      Paint paint = this.paint;
      Typeface loaded = null;
      paint.setShader(null);
      paint.setStyle(Paint.Style.FILL);
      // Text of 20 or more uses the display variant for weights 600 and above.
      boolean isDisplay = textSize >= 20.0F;
      String name;
      if (weight >= 700) {
         name = isDisplay ? "inter_display_bold" : "inter_bold";
      } else if (weight >= 600) {
         name = isDisplay ? "inter_display_semi_bold" : "inter_semi_bold";
      } else if (weight >= 500) {
         name = "inter_medium";
      } else {
         name = "inter_regular";
      }
      int fallbackStyle = weight >= 600 ? Typeface.BOLD : Typeface.NORMAL;
      // The cache is static and keyed by font name, so it is shared by all renderers and each name
      // is resolved once.
      HashMap typefaces = TypefaceCache.typefaces;
      Typeface face = (Typeface) typefaces.get(name);
      if (face == null) {
         // Font resources load only on API 26 and later; earlier versions always get system
         // sans-serif, bold from weight 600.
         if (Build.VERSION.SDK_INT >= 26) {
            Context context = this.context;
            int fontRes = context.getResources().getIdentifier(name, "font", context.getPackageName());
            if (fontRes != 0) {
               try {
                  loaded = context.getResources().getFont(fontRes);
               } catch (Exception e) {
                  // falls back to the system sans-serif below
               }
            }
         }
         if (loaded == null) {
            face = Typeface.create(Typeface.SANS_SERIF, fallbackStyle);
         } else {
            face = loaded;
         }
         // The fallback is cached too, so a missing font is not looked up again.
         typefaces.put(name, face);
      }
      paint.setTypeface(face);
      paint.setTextSize(textSize);
      paint.setColor(color);
      // Paint spacing is in ems, so pixels are divided by size: -1.2 at size 42 is about -0.029
      // em.
      paint.setLetterSpacing(textSize > 0.0F ? letterSpacingPx / textSize : 0.0F);
   }

   public final ArrayList wrapText(String text, float textSize, int weight, float maxWidth, int maxLines) {
      setTextStyle(textSize, weight, 0.0F, -657929);
      ArrayList lines = new ArrayList<>();
      String line = "";
      // Splits on single spaces; repeated spaces produce empty words that still add a space to the
      // line.
      for (String word : (List<String>) StringsKt.split(text, new String[]{" "}, false, 0)) {
         String candidate;
         if (line.length() == 0) {
            candidate = word;
         } else {
            candidate = ConcatUtils.concat(line, " ", word);
         }
         // The first word on a line is accepted even if wider than maxWidth, so every line holds
         // at least one word.
         if (line.length() == 0 || this.paint.measureText(candidate) <= maxWidth) {
            line = candidate;
            continue;
         }
         lines.add(line);
         line = word;
      }
      if (line.length() > 0) {
         lines.add(line);
      }
      if (lines.size() <= maxLines) {
         return lines;
      }
      // When lines overflow, the next word is appended to the last kept line and ellipsized, so
      // the "…" signals the cut text.
      ArrayList truncated = new ArrayList<>(lines.subList(0, maxLines));
      int lastIndex = maxLines - 1;
      Object lastLine = truncated.get(lastIndex);
      Object nextWord = lines.get(maxLines);
      truncated.set(lastIndex, ellipsize(lastLine + " " + nextWord, maxWidth));
      return truncated;
   }

   /**
    * The unchecked cast to an inferred T lets any Throwable, checked ones included, be thrown
    * as-is without a throws clause. The return type lets callers write throw so the compiler sees
    * the path end.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

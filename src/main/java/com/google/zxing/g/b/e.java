/*
 * Finds candidate finder-pattern centers in an image by scanning rows for five alternating runs in
 * roughly 1:1:3:1:1 proportion, then cross-checking each hit vertically and horizontally through
 * its middle. Accepted centers go into the list b. A new hit close to an existing entry is merged
 * into that entry instead of being added, and the optional callback hears about each new entry.
 * Once two entries have d() of at least 2, the row scan may jump ahead, and after that it stops as
 * soon as c() reports three consistent entries. At the end d() trims the list to three entries,
 * which are passed to n.a and wrapped in the result.
 */
package com.google.zxing.g.b;

import com.google.zxing.b.b_2;
import com.google.zxing.e_2;
import com.google.zxing.n;
import com.google.zxing.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class e
{
  /**
   * Set by b() when it first finds two entries with d() of at least 2; from then on the scan stops
   * jumping rows and instead asks c() whether it can stop.
   */
  private boolean c;
  /**
   * The image being scanned; its e() and d() serve as height and width, and a(x, y) tests one
   * pixel.
   */
  private final b_2 a;
  /**
   * Raw list of d entries; a(int[], int, int) adds or replaces entries, and d() sorts and shrinks
   * the list in place.
   */
  private final List b = new ArrayList();
  /**
   * Scratch run counts returned by a() and filled by both cross-check scans, so each scan
   * overwrites the previous scan's counts.
   */
  private final int[] d;
  /**
   * May be null; when set, it receives each newly added entry but not merged ones.
   */
  private final o e;
  
  public e(b_2 image, o callback)
  {
    this.a = image;
    this.d = new int[5];
    this.e = callback;
  }
  
  // Scans up and down through the candidate center; returns the center row or NaN
  private float a(int startRow, int centerColumn, int maxCount, int originalTotal)
  {
    b_2 image = this.a;
    int height = image.e();
    int[] counts = a();
    int row = startRow;
    // Counts the middle run upward from startRow into counts[2]; reaching row -1 means the run
    // touches the top edge and no pattern fits, so the result is NaN.
    while ((row >= 0) && (image.a(centerColumn, row))) {
      row--;counts[2] += 1;
    }
    if (row < 0) {
      return Float.NaN;
    }
    // The <= test lets counts[1] reach maxCount + 1 before stopping, and the check below rejects
    // that case.
    while ((row >= 0) && (!image.a(centerColumn, row)) && (counts[1] <= maxCount)) {
      row--;counts[1] += 1;
    }
    if ((row < 0) || (counts[1] > maxCount)) {
      return Float.NaN;
    }
    while ((row >= 0) && (image.a(centerColumn, row)) && (counts[0] <= maxCount)) {
      row--;counts[0] += 1;
    }
    if (counts[0] > maxCount) {
      return Float.NaN;
    }
    // The downward scan starts one row below startRow, since startRow was already counted in
    // counts[2].
    row = startRow + 1;
    while ((row < height) && (image.a(centerColumn, row))) {
      row++;counts[2] += 1;
    }
    if (row == height) {
      return Float.NaN;
    }
    while ((row < height) && (!image.a(centerColumn, row)) && (counts[3] < maxCount)) {
      row++;counts[3] += 1;
    }
    if ((row == height) || (counts[3] >= maxCount)) {
      return Float.NaN;
    }
    while ((row < height) && (image.a(centerColumn, row)) && (counts[4] < maxCount)) {
      row++;counts[4] += 1;
    }
    if (counts[4] >= maxCount) {
      return Float.NaN;
    }
    int total = counts[0] + counts[1] + counts[2] + counts[3] + counts[4];
    // The vertical total must lie within 40 percent of the horizontal one: with originalTotal 35,
    // a total of 48 gives 65 < 70 and passes, while 49 gives 70 and is rejected.
    if (Math.abs(total - originalTotal) * 5 >= originalTotal * 2) {
      return Float.NaN;
    }
    // row now sits just past the last run, which a(int[], int) uses to place the middle of
    // counts[2].
    return a(counts) ? a(counts, row) : Float.NaN;
  }
  
  // Center of the pattern, computed from the position just past its end
  private static float a(int[] counts, int end)
  {
    // Steps back over the last two runs and half of the middle run: counts {1,1,3,1,1} with end 20
    // give 20 - 1 - 1 - 1.5 = 16.5.
    return end - counts[4] - counts[3] - counts[2] / 2.0F;
  }
  
  // Checks whether the five counts are close to the 1:1:3:1:1 ratio
  protected static boolean a(int[] counts)
  {
    int total = 0;
    for (int x = 0; x < 5; x++)
    {
      int count = counts[x];
      if (count == 0) {
        return false;
      }
      total += count;
    }
    // Fewer than 7 pixels cannot give each of the seven modules at least one pixel.
    if (total < 7) {
      return false;
    }
    // Works in fixed point with 8 fractional bits, and each run must stay under half a module from
    // its expected width. Counts {2,2,6,2,2} give total 14, moduleSize 512 and maxVariance 256
    // with every difference 0, so they pass; a first run of 3 gives |512 - 768| = 256, which is
    // not under 256, so it fails.
    int moduleSize = (total << 8) / 7;
    int maxVariance = moduleSize / 2;
    return (Math.abs(moduleSize - (counts[0] << 8)) < maxVariance) && (Math.abs(moduleSize - (counts[1] << 8)) < maxVariance) && (Math.abs(3 * moduleSize - (counts[2] << 8)) < 3 * maxVariance) && (Math.abs(moduleSize - (counts[3] << 8)) < maxVariance) && (Math.abs(moduleSize - (counts[4] << 8)) < maxVariance);
  }
  
  /**
   * Zeroes and returns the shared array d rather than allocating, so a caller must finish with one
   * result before calling again.
   */
  private int[] a()
  {
    this.d[0] = 0;
    this.d[1] = 0;
    this.d[2] = 0;
    this.d[3] = 0;
    this.d[4] = 0;
    return this.d;
  }
  
  // Scans left and right through the candidate center; returns the center column or NaN
  private float b(int startColumn, int centerRow, int maxCount, int originalTotal)
  {
    b_2 image = this.a;
    int width = image.d();
    int[] counts = a();
    int column = startColumn;
    while ((column >= 0) && (image.a(column, centerRow))) {
      column--;counts[2] += 1;
    }
    if (column < 0) {
      return Float.NaN;
    }
    while ((column >= 0) && (!image.a(column, centerRow)) && (counts[1] <= maxCount)) {
      column--;counts[1] += 1;
    }
    if ((column < 0) || (counts[1] > maxCount)) {
      return Float.NaN;
    }
    while ((column >= 0) && (image.a(column, centerRow)) && (counts[0] <= maxCount)) {
      column--;counts[0] += 1;
    }
    if (counts[0] > maxCount) {
      return Float.NaN;
    }
    column = startColumn + 1;
    while ((column < width) && (image.a(column, centerRow))) {
      column++;counts[2] += 1;
    }
    if (column == width) {
      return Float.NaN;
    }
    while ((column < width) && (!image.a(column, centerRow)) && (counts[3] < maxCount)) {
      column++;counts[3] += 1;
    }
    if ((column == width) || (counts[3] >= maxCount)) {
      return Float.NaN;
    }
    while ((column < width) && (image.a(column, centerRow)) && (counts[4] < maxCount)) {
      column++;counts[4] += 1;
    }
    if (counts[4] >= maxCount) {
      return Float.NaN;
    }
    int total = counts[0] + counts[1] + counts[2] + counts[3] + counts[4];
    // Tighter than the vertical check: the horizontal total must lie within 20 percent, so with
    // originalTotal 35 a difference of 7 gives 35 and is rejected.
    if (Math.abs(total - originalTotal) * 5 >= originalTotal) {
      return Float.NaN;
    }
    return a(counts) ? a(counts, column) : Float.NaN;
  }
  
  // Number of rows that can be skipped once two confirmed centers are known
  private int b()
  {
    // Needs at least two entries; the loop then looks for the first two whose d() is at least 2.
    if (this.b.size() <= 1) {
      return 0;
    }
    d first = null;
    for (d center : (List<d>) this.b) {
      if (center.d() >= 2)
      {
        if (first != null)
        {
          this.c = true;
          // Half of the difference of a() values minus the difference of b() values, truncated to
          // int; the row scan compares it with the middle run to decide how far to jump.
          return (int)(Math.abs(first.a() - center.a()) - Math.abs(first.b() - center.b())) / 2;
        }
        first = center;
      }
    }
    return 0;
  }
  
  // True when at least three confirmed centers have similar module sizes
  private boolean c()
  {
    int confirmed = 0;
    float totalModuleSize = 0.0F;
    for (d pattern : (List<d>) this.b) {
      if (pattern.d() >= 2)
      {
        confirmed++;
        // Only entries with d() of at least 2 count toward the three needed and toward the size
        // total.
        totalModuleSize += pattern.c();
      }
    }
    if (confirmed < 3) {
      return false;
    }
    float totalDeviation = 0.0F;
    // The average divides by the size of the whole list, and the deviation below sums over every
    // entry, not just the counted ones.
    float average = totalModuleSize / this.b.size();
    for (d pattern : (List<d>) this.b) {
      totalDeviation += Math.abs(pattern.c() - average);
    }
    // Lets the scan stop when the summed deviation is at most 5 percent of the summed c() values.
    return totalDeviation <= 0.05F * totalModuleSize;
  }
  
  private d[] d()
    throws com.google.zxing.i
  {
    int count = this.b.size();
    // With fewer than three entries no result can be built, so the scan fails with the exception
    // from com.google.zxing.i.a().
    if (count < 3) {
      throw com.google.zxing.i.a();
    }
    if (count > 3)
    {
      float sum = 0.0F;
      float squareSum = 0.0F;
      for (d center : (List<d>) this.b)
      {
        float size = center.c();
        sum += size;
        squareSum += size * size;
      }
      float average = sum / count;
      // Population standard deviation of c(), taken as the mean of squares minus the square of the
      // mean.
      float deviation = (float)Math.sqrt(squareSum / count - average * average);
      Collections.sort(this.b, new h(average));
      // An entry is dropped when it lies farther from the average than the larger of 20 percent of
      // the average and the deviation: average 4 and deviation 0.5 give a limit of 0.8, so a c()
      // of 5 is dropped and 4.7 is kept.
      float limit = Math.max(0.2F * average, deviation);
      // Removal stops once three entries remain; index-- makes the loop revisit the slot that the
      // next entry shifted into.
      for (int index = 0; (index < this.b.size()) && (this.b.size() > 3); index++) {
        if (Math.abs(((d)this.b.get(index)).c() - average) > limit)
        {
          this.b.remove(index);
          index--;
        }
      }
    }
    if (this.b.size() > 3)
    {
      float sum = 0.0F;
      for (d center : (List<d>) this.b) {
        sum += center.c();
      }
      float average = sum / this.b.size();
      // If more than three survive, sorting with comparator g and clearing from index 3 keeps only
      // the first three.
      Collections.sort(this.b, new g(average));
      this.b.subList(3, this.b.size()).clear();
    }
    return new d[] { (d)this.b.get(0), (d)this.b.get(1), (d)this.b.get(2) };
  }
  
  i a(Map hints)
    throws com.google.zxing.i
  {
    // TRY_HARDER only needs to be present as a key; its value is not read.
    int tryHarder = (hints != null) && (hints.containsKey(e_2.TRY_HARDER)) ? 1 : 0;
    int maxRow = this.a.e();
    int maxColumn = this.a.d();
    // The row step scales with image height, so height 480 gives 1440 / 228 = 6; a step under 3,
    // or any step with TRY_HARDER, becomes 3.
    int rowStep = maxRow * 3 / 228;
    if ((rowStep < 3) || (tryHarder != 0)) {
      rowStep = 3;
    }
    int[] counts = new int[5];
    boolean done = false;
    // Starts at rowStep - 1, so the first row sampled is row 0 only when the step is 1.
    for (int row = rowStep - 1; (row < maxRow) && (!done); row += rowStep)
    {
      counts[0] = 0;counts[1] = 0;counts[2] = 0;counts[3] = 0;counts[4] = 0;
      // state indexes counts: even states 0, 2 and 4 collect pixels where a(column, row) is true,
      // and odd states 1 and 3 collect the others.
      int state = 0;
      for (int column = 0; column < maxColumn; column++) {
        if (this.a.a(column, row))
        {
          // A true pixel after a false run moves on to the next even state.
          if ((state & 0x1) == 1) {
            state++;
          }
          counts[state] += 1;
        }
        else
        {
          if ((state & 0x1) == 0)
          {
            // A false pixel that ends run 4 closes a full five-run window to test.
            if (state == 4)
            {
              if (a(counts))
              {
                if (a(counts, row, column))
                {
                  if (this.c)
                  {
                    done = c();
                  }
                  else
                  {
                    // Jumps ahead when b() offers more rows than the middle run covers; setting
                    // column to maxColumn - 1 ends this row's loop so the jump takes effect at
                    // once.
                    int rowSkip = b();
                    if (rowSkip > counts[2])
                    {
                      row += rowSkip - counts[2] - 2;
                      column = maxColumn - 1;
                    }
                  }
                  counts[0] = 0;
                  counts[1] = 0;counts[2] = 0;counts[3] = 0;counts[4] = 0;
                  // After a hit the window restarts, and later rows are sampled every 2 rows.
                  rowStep = 2;state = 0;
                }
                else
                {
                  // Not a pattern: the first two runs are dropped so the last three become runs 0
                  // to 2, and the current false pixel starts run 3.
                  counts[0] = counts[2];counts[1] = counts[3];counts[2] = counts[4];
                  counts[3] = 1;counts[4] = 0;
                  state = 3;
                }
              }
              else
              {
                counts[0] = counts[2];counts[1] = counts[3];counts[2] = counts[4];
                counts[3] = 1;counts[4] = 0;
                state = 3;
              }
            }
            else {
              counts[(++state)] += 1;
            }
          }
          else {
            counts[state] += 1;
          }
        }
      }
      // A pattern whose last run reaches the right edge is tested with end = maxColumn, since no
      // false pixel closed it.
      if ((a(counts)) && (a(counts, row, maxColumn)))
      {
        // After an edge hit the next row sampled is counts[0] rows further on; a(counts) has
        // already ensured that count is not zero.
        rowStep = counts[0];
        if (this.c) {
          done = c();
        }
      }
    }
    // Throws when fewer than three entries were found.
    d[] patterns = d();
    n.a(patterns);
    return new i(patterns);
  }
  
  // Cross-checks a candidate and records it, merging it with a nearby known center
  protected boolean a(int[] counts, int row, int end)
  {
    boolean found = false;
    // The horizontal total and the middle run bound both cross-checks.
    int total = counts[0] + counts[1] + counts[2] + counts[3] + counts[4];
    float estimatedColumn = a(counts, end);
    // The vertical check runs first, through the column estimated from the row runs; the row it
    // returns then positions the horizontal check.
    float centerRow = a(row, (int)estimatedColumn, counts[2], total);
    if (!Float.isNaN(centerRow))
    {
      float centerColumn = b((int)estimatedColumn, (int)centerRow, counts[2], total);
      if (!Float.isNaN(centerColumn))
      {
        // The pattern is seven modules wide, so the module size is the total run length over 7.
        float moduleSize = total / 7.0F;
        for (int index = 0; index < this.b.size(); index++)
        {
          d center = (d)this.b.get(index);
          // The first entry whose a(...) accepts the new point is replaced by what its b(...)
          // returns, and the new point is not added.
          if (center.a(moduleSize, centerRow, centerColumn))
          {
            this.b.set(index, center.b(centerRow, centerColumn, moduleSize));
            found = true;
            break;
          }
        }
        if (!found)
        {
          d point = new d(centerColumn, centerRow, moduleSize);
          this.b.add(point);
          if (this.e != null) {
            this.e.a(point);
          }
        }
        // True for both merged and new entries, which tells the row scan that a hit was taken.
        return true;
      }
    }
    return false;
  }
}

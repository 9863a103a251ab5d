/*
 * Sets a range of four values, minimum and maximum x then minimum and maximum y, by passing it to
 * b.c. When b.ai() holds, b.aj() is passed as is; otherwise the bounds come from the a.f().b()
 * items, with nothing set if a.f() is null or has no items.
 */
package org.achartengine.internal.a;

import org.achartengine.internal.chart.k;
import org.achartengine.internal.model.h;

public class RangeCalculator
    extends a
{

    public RangeCalculator(k chart)
    {
        super(chart);
    }

    public void applyRange()
    {
        if(a.f() != null)
        {
            double Yfactor = 40D;
            if(b.ai())
            {
                b.c(b.aj());
            } else
            {
                h items[] = a.f().b();
                int count = items.length;
                if(count > 0)
                {
                    double minX = items[0].d();
                    double maxX = items[0].f();
                    // The y minimum also takes a.b() into account, so the range reaches down to
                    // it.
                    double minY = Math.min(a.b(), items[0].e());
                    double maxY = items[0].g();
                    for(int i = 1; i < count; i++)
                    {
                        minX = Math.min(minX, items[i].d());
                        maxX = Math.max(maxX, items[i].f());
                        minY = Math.min(minY, items[i].e());
                        maxY = Math.max(maxY, items[i].g());
                    }

                    // pad the range by a fortieth of its span on each side
                    double xOffset = Math.abs(maxX - minX) / Yfactor;
                    double yOffset = Math.abs(maxY - minY) / Yfactor;
                    // Example: x from 0 to 80 gives an offset of 2 and a range of -2 to 82; a zero
                    // span adds no padding.
                    b.c(new double[] {
                        minX - xOffset, maxX + xOffset, minY - yOffset, maxY + yOffset
                    });
                }
            }
        }
    }
}

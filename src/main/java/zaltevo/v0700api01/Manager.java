package zaltevo.v0700api01;

import zaltevo.v0700api01.sam.coupler.SADeviceCoupler;

/**
 * <b>Class Manager -- v0700api01 Manager</b>
 * <p>
 * All behavior is inherited from SADeviceCoupler.
 *
 */
public class Manager extends SADeviceCoupler
{
}

/*
 * Runnable that calls one of three static methods when run, chosen by a type code. The
 * three-argument constructor always fixes type 0. The four-argument constructor takes any code and
 * two untyped values, which run casts to the types the chosen call needs.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

public final class TaskRunnable implements Runnable {
	public final int type;
	public final boolean flag;
	public final Object target;
	public final Object argument;
	public TaskRunnable(final com.applovin.impl.i0 host, final boolean flag, final Runnable callback) {
		type = 0;
		this.target = host;
		this.flag = flag;
		this.argument = callback;
	}

 	public TaskRunnable(final Object target, final int type, final Object argument, final boolean flag) {
		this.type = type;
		this.flag = flag;
		this.target = target;
		this.argument = argument;
	}
	@Override
	public final void run() {
		int type = this.type;
		Object argument = this.argument;
		Object host = this.target;
		boolean flag = this.flag;
		// 0 passes the host, flag and runnable on. 1 treats target as a revenue listener and
		// argument as an ad. Any other code, such as 5, treats target as a request listener and
		// argument as a String. A mismatched pairing fails with ClassCastException.
		switch (type) {
			 case 0:
				com.applovin.impl.i0.a(
					(com.applovin.impl.i0)host, flag, (java.lang.Runnable)argument
				);
				break;
			 case 1:
				com.applovin.impl.v2.m(
					flag, (MaxAdRevenueListener)host, (MaxAd)argument
				);
				break;
			 default:
				com.applovin.impl.v2.u(
					flag, (MaxAdRequestListener)host, (String)argument
				);
				break;
		}
	}
}

/*
 * Runs the owner's session loop: i() first, then g() repeatedly while the status is neither
 * exiting nor exited and no stop was requested. Any exception becomes the owner's i_2 error, and
 * the finally always calls h() to reach exited.
 */
package com.iflytek.msc.a;

import com.iflytek.speech.SpeechError;

import java.io.IOException;

/**
 * 用于在新线程中处理任务的Runner.
 *
 */
final class b implements Runnable {
	final a a_3;

	b(a owner) {
		this.a_3 = owner;
	}

	@Override
	public final void run() {
		try {
			this.a_3.i();
			while ((this.a_3.f != a$a.exiting) && (!this.a_3.e_3)
					&& (this.a_3.f != a$a.exited))
				this.a_3.g();
		} catch (IOException e) {
			e.printStackTrace();
			a_3.i_2 = new SpeechError(14, 30000);
		
		} catch (SpeechError e) {
			e.printStackTrace();
			a_3.i_2 = e;
		} catch (InterruptedException e) {
			e.printStackTrace();
			a_3.i_2 = new SpeechError(e);
		} catch (Exception e) {
			e.printStackTrace();
			a_3.i_2 = new SpeechError(e);
		} finally {
			if (null != a_3.i_2)
				com.iflytek.msc.f.e.a(a_3.j() + " occur Error = " + a_3.i_2.toString());
			a_3.h();
		}
	}
}

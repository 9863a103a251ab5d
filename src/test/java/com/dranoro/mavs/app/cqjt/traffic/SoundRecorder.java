/*
 * Shadows MediaRecorder so that start, after the default shadow's work, writes a short AMR header
 * to the output path. This leaves a non-empty file behind. Nothing is written when there is no
 * output path, and a write failure becomes an unchecked exception.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * A recorder that leaves a sound file (robolectric.properties): Robolectric's writes nothing to
 * its output file, which the voice screens then post.
 */
@Implements(MediaRecorder.class)
public class SoundRecorder extends ShadowMediaRecorder {
	@Implementation
	@Override
	protected void start() {
		super.start();
		if (getOutputPath() == null) return;
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			out.write("#!AMR\n".getBytes());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

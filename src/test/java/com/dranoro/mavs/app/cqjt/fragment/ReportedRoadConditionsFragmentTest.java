/*
 * Checks that a road-condition report with a photo is sent and that the form is emptied
 * afterwards. setUp places the fragment in a host activity and fills in the name and phone fields.
 * The test then attaches a photo and enters a description. It clicks commit and waits for the
 * success toast before checking that the description and the photo grid were reset.
 */
package com.dranoro.mavs.app.cqjt.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.activity.G2Support;
import com.dranoro.mavs.app.cqjt.activity.personalcenter.AboutUsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reporting a road condition with a photo (HomeTest has the description that is too short). */
@RunWith(RobolectricTestRunner.class)
public class ReportedRoadConditionsFragmentTest {
	private ReportedRoadConditionsFragment report;

	@Before
	public void setUp() {
		G2Support.setUp();
		report = ReportedRoadConditionsFragment.newInstance();
		AboutUsActivity host = Robolectric.setupActivity(AboutUsActivity.class);
		// commitNow attaches the fragment synchronously, so getView() is already non-null in the
		// lines that follow; a plain commit() would leave it null here.
		host.getSupportFragmentManager().beginTransaction().add(R.id.activity_about_us, report).commitNow();
		((EditText) report.getView().findViewById(R.id.input_name)).setText("李明");
		((EditText) report.getView().findViewById(R.id.input_phone)).setText("13800000000");
	}

	@Test
	public void sendsTheReportWithItsPhoto() throws Exception {
		// The file only has to exist and hold some bytes for the upload; its three bytes carry no
		// meaning.
		File photo = File.createTempFile("road", ".png");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		report.uploadFile(photo.getPath());
		GridView photos = (GridView) report.getView().findViewById(R.id.gv_img);
		// The grid shows two items once the single photo is added. The check after submitting
		// expects one, so one item stays in the grid when the photos are cleared.
		G2Support.waitFor(() -> photos.getAdapter().getCount() == 2);

		EditText description = (EditText) report.getView().findViewById(R.id.input_description);
		description.setText("长江大桥北桥头追尾，车多缓行");
		G2Support.click(report.getActivity(), R.id.btn_commit);
		// Waiting for the success toast makes sure the submit has finished before the cleared
		// fields are checked.
		G2Support.waitFor(() -> "路况提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", description.getText().toString());
		assertEquals(1, photos.getAdapter().getCount());
	}
}

/*
 * Checks that the genetic-scenario settings dialog writes its fields into the GenScenConfig it was
 * given when OK is pressed, and writes none of them when any field is not a number.
 */
package smsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import smsengine.genscen.GenScenConfig;

public class GenScenSettingsTest {

	@Test
	public void okStoresTheEditedValuesUnlessOneIsNoNumber() {
		GenScenConfig cfg = new GenScenConfig();
		GenScenSettings dlg = new GenScenSettings(null, cfg);
		dlg.jTextPopsize.setText("30");
		dlg.jTextNoRuns.setText("40");
		dlg.jTextMutation.setText("0.1");
		dlg.jComboSelection.setSelectedIndex(1);
		dlg.jCheckRobustness.setSelected(true);
		// The assertions below expect a slider value of 255 to be stored as a fit mix of 1.0.
		dlg.jSliderFitMix.setValue(255);
		dlg.jButtonOK.doClick();
		assertEquals(30, cfg.getPopSize());
		assertEquals(40, cfg.getNumGenerations());
		assertEquals(0.1, cfg.getMutationProb(), 0.0);
		assertEquals(GenScenConfig.TOURNAMENT, cfg.getSelectionManagerIndex());
		assertTrue(cfg.useRobustness());
		assertEquals(1.0f, cfg.getFitMix(), 0.0f);

		// A new dialog over the same config: a non-number in the pop size field must leave both
		// earlier values, 30 and 40, unchanged, so no field is stored on its own.
		dlg = new GenScenSettings(null, cfg);
		dlg.jTextPopsize.setText("abc");
		dlg.jTextNoRuns.setText("99");
		dlg.jButtonOK.doClick();
		assertEquals(30, cfg.getPopSize());
		assertEquals(40, cfg.getNumGenerations());

		dlg = new GenScenSettings(null, cfg);
		dlg.jTextPopsize.setText("60");
		// The failing field comes after the valid pop size, yet 60 must still not be stored: any
		// bad field refuses the whole OK, wherever it sits.
		dlg.jTextCrossover.setText("abc"); // a later field
		dlg.jButtonOK.doClick();
		assertEquals(30, cfg.getPopSize());
	}
}

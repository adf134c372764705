/*
 * Drives the key-factor, wild-card and consistency-matrix input dialogs by pressing their buttons
 * and typing into their fields, then checks the ProjectData they edit. kf adds a key factor of n
 * equally likely variants and wc adds an initialised wild card, both to the shared project. enter
 * runs a field's InputVerifier the way focus loss would.
 */
package smsapp.input;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

import smsdata.ConsistencyMatrix;
import smsdata.KeyFactor;
import smsdata.ProjectData;
import smsdata.Variant;
import smsdata.WildCard;

public class InputTest {
	/**
	 * JUnit creates a new test instance for each test method, so each test starts from an empty
	 * project.
	 */
	private ProjectData prj = new ProjectData();

	private KeyFactor kf(String name, int n) {
		KeyFactor kf = new KeyFactor();
		prj.getKfRoot().addSubItem(kf);
		kf.setName(name);
		for (int i = 0; i < n; i++) {
			kf.addSubItem(new Variant());
		}
		kf.setToEqualProbabilities();
		return kf;
	}

	private void wc() {
		WildCard wc = new WildCard();
		prj.getKfRoot().addSubItem(wc);
		wc.initWc();
	}

	private boolean enter(JTextField tf, String text) {
		tf.setText(text);
		// The return value is the verifier's verdict; false means the entry was refused.
		return tf.getInputVerifier().verify(tf);
	}

	@Test
	public void wildCardsAreAddedEditedAndRemoved() {
		KeyFactor a = kf("A", 2);
		WildCardSelection d = new WildCardSelection(null, prj);
		d.jNewWildCard.doClick();
		d.jNewWildCard.doClick();
		List items = prj.getKfRoot().getSubItems();
		// Index 2, because A sits at 0 and the two new wild cards follow it.
		WildCard wc = (WildCard)items.get(2);
		assertEquals(2, d.jWcList.getModel().getSize());
		// Cleared so that the later isModified check proves one of the edits below set the flag.
		prj.setModified(false);
		assertTrue(enter(d.jWcName, "Crash"));
		assertEquals("Crash", d.jWcList.getModel().getElementAt(1));
		assertFalse(enter(d.jWcProb, "abc"));
		assertFalse(enter(d.jWcProb, "1.5"));
		// Non-numbers and 1.5 are refused. 0.2 is accepted, and the wild card's second variant
		// receives the remainder, 1 - 0.2 = 0.8.
		assertTrue(enter(d.jWcProb, "0.2"));
		assertEquals(0.8, ((Variant)wc.getSubItems().get(1)).getEntryProbability(), 1e-6);
		assertTrue(prj.isModified());
		// Removing the first wild card leaves A and the edited one, and the form then shows the
		// remaining wild card's name.
		d.jWcList.setSelectedIndex(0);
		d.jRemoveWildCard.doClick();
		assertEquals(List.of(a, wc), items);
		assertEquals("Crash", d.jWcName.getText());
	}

	@Test
	public void valuesTypedIntoWizardAreStored() {
		KeyFactor a = kf("A", 2), b = kf("B", 3);
		ConsistencyMatrixWizard w = new ConsistencyMatrixWizard(null, prj);
		// The assertion below reads this cell, row 2 and column 1 of the sub matrix, back as the
		// field pairing B2 with A1.
		assertTrue(w.jSubMatrix.editCellAt(2, 1));
		((JTextField)w.jSubMatrix.getEditorComponent()).setText("-1.5");
		assertTrue(w.jSubMatrix.getCellEditor().stopCellEditing());
		w.jFinish.doClick();
		ConsistencyMatrix m = prj.getConsistencyMatrix();
		assertEquals(-1.5, m.getFromKey(b.getFullId(1), a.getFullId(0)), 0);
	}

	@Test
	public void editKeyFactorsOpensChosenKeyFactorAfterWildCard() {
		wc();
		kf("A", 2);
		kf("B", 2);
		KeyFactorSelection s = new KeyFactorSelection(null, prj);
		// The wild card comes first in the root, yet index 1 must open B, so the list counts key
		// factors only.
		s.jKfList.setSelectedIndex(1);
		String[] shown = new String[1];
		// The wizard keeps jSelect.doClick from returning. The timer records the name the wizard
		// shows and disposes it so the click can finish.
		Timer t = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof KeyFactorWizard && w.isShowing()) {
					shown[0] = ((KeyFactorWizard)w).jTextkfName.getText();
					w.dispose();
				}
			}
		});
		t.start();
		s.jSelect.doClick();
		t.stop();
		assertEquals("B", shown[0]);
	}

	@Test
	public void navigationAfterRemoveAndNewKeyFactor() {
		kf("A", 1);
		wc();
		kf("B", 1);
		kf("C", 1);
		KeyFactorWizard w = new KeyFactorWizard(null, prj);
		w.loadAtIndex(1);
		// Removing the loaded factor, B, shows the next one, C. Going back skips the wild card to
		// reach A, and a new factor is placed last, so Next is off.
		w.jRemoveKeyFactor.doClick();
		assertEquals("C", w.jTextkfName.getText());
		w.jPrevious.doClick();
		assertEquals("A", w.jTextkfName.getText());
		w.jNewKeyFactor.doClick();
		assertFalse(w.jNext.isEnabled());
	}

	@Test
	public void valueTypedIntoEditorIsStoredByOk() {
		KeyFactor a = kf("A", 2), b = kf("B", 3);
		ConsistencyMatrixEdit d = new ConsistencyMatrixEdit(null, prj);
		assertTrue(d.jMatrix.editCellAt(2, 0));
		((JTextField)d.jMatrix.getEditorComponent()).setText("1.5");
		// OK must store the value typed into the cell even though its editor is still open.
		d.jButtonOK.doClick();
		assertEquals(1.5, prj.getConsistencyMatrix().getFromKey(b.getFullId(0), a.getFullId(0)), 0);
	}
}

/*
 * Builds and runs the main Swing window: a menu bar and a toolbar whose items forward to handler
 * methods, and a document panel with a picture and a read-only text area that receives everything
 * printed to System.out. Project state lives in the shared SmsController `sms`, and analysis state
 * lives in the inner SmsEngine `engine`. The handlers open editing dialogs on `sms.prj`, load and
 * save projects through `sms`, and start analyses. An analysis run sets `engine.alg` and
 * `engine.progVis`, then `runAlg` checks the consistency matrix, passes it the project data, shows
 * progress and opens a ResultViewer on the results. Closing the window and File|Exit share one
 * exit path, which first offers to save unsaved changes.
 */
package smsapp;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import smsapp.input.ConsistencyMatrixEdit;
import smsapp.input.ConsistencyMatrixWizard;
import smsapp.input.KeyFactorSelection;
import smsapp.input.KeyFactorWizard;
import smsapp.input.WildCardSelection;
import smsapp.resultview.ResultViewer;

import smsdata.ProjectData;
import smsdata.ProjectDataExt;
import smsdata.ResultData;

import smsengine.ConsistencyAlgorithm;
import smsengine.genscen.GenScenAnalysis;
import smsengine.genscen.GenScenConfig;
import smsengine.stdalg.CombinationReducer;
import smsengine.stdalg.ProjectionReducer;
import smsengine.stdalg.ReductionModule;
import smsengine.stdalg.StandardAnalysis;
import smsengine.stdalg.TrivialReducer;

/**
 * ScenLab GUI Mainframe.
 */
public class MainFrame extends JFrame {
	/**
	 * Taken from getContentPane in jbInit and given a BorderLayout. The toolbar sits north, the
	 * status bar south and the document panel in the centre.
	 */
	JPanel contentPane;

	JMenuBar jMenuBar = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JMenuItem jMenuHelpSupport = new JMenuItem();
	JToolBar jToolBar = new JToolBar();
	JButton jButtonNew = new JButton();
	JButton jButtonOpen = new JButton();
	JButton jButtonSave = new JButton();
	JButton jButtonMatrix = new JButton();
	JButton jButtonMatrixEx = new JButton();
	JButton jButtonKF = new JButton();
	JButton jButtonGA = new JButton();
	JButton jButtonStd = new JButton();
	/**
	 * Mirrors jMenuInclWc: each one's handler copies its selection onto the other. runAlg reads
	 * the menu item and getEngineInfo reads this button, so both must stay in step.
	 */
	JToggleButton jButtonInclWc = new JToggleButton();
	JButton jButtonResView = new JButton();
	JButton jButtonPrgCfg = new JButton();
	JButton jButtonGaCfg = new JButton();
	JButton jButtonAbout = new JButton();
	JButton jButtonSupport = new JButton();
	/**
	 * Base window title. Load and save append " - " plus the project path, and New Project
	 * restores this plain value.
	 */
	String title = new String("Scenario Laboratory");
	JLabel statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	JMenu jMenuOptions = new JMenu();
	JMenuItem jMenuSmsSettings = new JMenuItem();
	JMenuItem jMenuGenScenCfg = new JMenuItem();
	JMenuItem jMenuLoadGACfg = new JMenuItem();
	JMenuItem jMenuSaveGACfg = new JMenuItem();
	JMenuItem jMenuFileOpenProject = new JMenuItem();
	JMenuItem jMenuFileNewProject = new JMenuItem();
	JMenuItem jMenuFileSaveProject = new JMenuItem();
	JMenu jMenuEdit = new JMenu();
	JMenuItem jMenuKeyFactorWizard = new JMenuItem();
	JMenuItem jMenuEditKeyFactors = new JMenuItem();
	JMenuItem jMenuEditWildCards = new JMenuItem();
	JMenuItem jMenuConsistencyInputWizard = new JMenuItem();
	JMenuItem jMenuEditConsistencyMatrix = new JMenuItem();
	JMenu jMenuScenario = new JMenu();
	JMenuItem jMenuStdAlg = new JMenuItem();
	JMenuItem jMenuGAAlg = new JMenuItem();
	/**
	 * Its selection decides whether ProjectDataExt includes wild cards in the data passed to an
	 * analysis.
	 */
	JCheckBoxMenuItem jMenuInclWc = new JCheckBoxMenuItem();
	JMenuItem jMenuMatrixCSVExport = new JMenuItem();
	JMenuItem jMenuResultViewer = new JMenuItem();
	JMenuItem jMenuProjectParameters = new JMenuItem();
	JMenuItem jMenuMergeMatrix = new JMenuItem();
	JMenuItem jMenuFileSaveProjectAs = new JMenuItem();
	JPanel jDocPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jDocArea = new JPanel();
	/**
	 * AWT text area that initDocArea wires to System.out, so the status messages printed by the
	 * handlers appear here.
	 */
	TextArea textArea = new TextArea();

	/**
	 * Shared by every handler: holds the open project `prj` and the programme settings `prgCfg`.
	 */
	SmsController sms = new SmsController();
	/**
	 * Holds the algorithm and visualizer for the current run, plus the GenScen configuration that
	 * persists across runs.
	 */
	SmsEngine engine = new SmsEngine();
	LicenceManager licManager = new LicenceManager();

	/**
	 * Creates a new mainframe.
	 */
	public MainFrame() {
		// Without this mask, processWindowEvent would not receive window events, because no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); // processWindowEvent exits, unless changes stay unsaved
		// The order is required. initRecentFiles inserts into the File menu that jbInit fills, and
		// checkLicence may exit before initDocArea shows the licencee. An exception in any step
		// skips the remaining steps but still leaves a constructed frame.
		try {
			jbInit();
			initRecentFiles();
			checkLicence();
			initDocArea();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	//Component initialization
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		// Fixed size: the document area's sizes below decide the window layout.
		setResizable(false);
		setTitle(title);
		statusBar.setText(
				" ScenLab V1.7, (c) 2006 by Jane Doe & John Roe GbR, sample:co");
		jMenuFile.setText("File");
		jMenuFileExit.setText("Exit");
		// Every listener here only forwards to a handler method. Toolbar buttons reuse the same
		// handlers as their menu items, so both routes behave identically.
		jMenuFileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileExit_actionPerformed(e);
			}
		});
		jButtonGA.setToolTipText("Run GenScen Analysis");
		jButtonGA.setIcon(new ImageIcon(MainFrame.class.getResource("runGA.gif")));
		jButtonGA.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuGAAlg_actionPerformed(e);
			}
		});
		jButtonStd.setToolTipText("Run StdScen Analysis");
		jButtonStd.setIcon(new ImageIcon(MainFrame.class.getResource("runStd.gif")));
		jButtonStd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuStdAlg_actionPerformed(e);
			}
		});
		// A toggle rather than a plain button, so it can show the same on/off state as the menu
		// check box.
		jButtonInclWc.setToolTipText("Select to include Wild Cards into Analysis");
		jButtonInclWc.setText("Wild Cards");
		jButtonInclWc.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonInclWc_actionPerformed(e);
			}
		});
		jButtonResView.setToolTipText("Open empty ResultViewer");
		jButtonResView.setIcon(new ImageIcon(MainFrame.class.getResource("resView.gif")));
		jButtonResView.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuResultViewer_actionPerformed(e);
			}
		});
		jButtonOpen.setToolTipText("Open Existing Project");
		jButtonOpen.setIcon(new ImageIcon(MainFrame.class.getResource("openFile.gif")));
		jButtonOpen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileOpenProject_actionPerformed(e);
			}
		});
		jButtonNew.setToolTipText("Create New Project");
		jButtonNew.setIcon(new ImageIcon(MainFrame.class.getResource("newFile.gif")));
		jButtonNew.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileNewProject_actionPerformed(e);
			}
		});
		jButtonSave.setToolTipText("Save Changes In Project");
		jButtonSave.setIcon(new ImageIcon(MainFrame.class.getResource("saveFile.gif")));
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileSaveProject_actionPerformed(e);
			}
		});
		jButtonAbout.setToolTipText("Display Programme And Licence Info");
		jButtonAbout.setIcon(new ImageIcon(MainFrame.class.getResource("scenLabAbout.gif")));
		jButtonAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuHelpAbout_actionPerformed(e);
			}
		});
		jButtonSupport.setToolTipText("Display support page");
		jButtonSupport.setIcon(new ImageIcon(MainFrame.class.getResource("scenLabHelp.gif")));
		jButtonSupport.setText("");
		jButtonSupport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuHelpSupport_actionPerformed(e);
			}
		});
		jButtonKF.setToolTipText("Open KeyFactor Wizard");
		jButtonKF.setIcon(new ImageIcon(MainFrame.class.getResource("editKF.gif")));
		jButtonKF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuKeyFactorWizard_actionPerformed(e);
			}
		});
		jButtonMatrix.setToolTipText("Open Consistency Matrix Wizard");
		jButtonMatrix.setIcon(new ImageIcon(MainFrame.class.getResource("editMatrix.gif")));
		jButtonMatrix.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuConsistencyInputWizard_actionPerformed(e);
			}
		});
		jButtonMatrixEx.setToolTipText("Open entire Consistency Matrix");
		jButtonMatrixEx.setIcon(
				new ImageIcon(MainFrame.class.getResource("editMatrixEx.gif")));
		jButtonMatrixEx.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuEditConsistencyMatrix_actionPerformed(e);
			}
		});
		jButtonPrgCfg.setToolTipText("Display Programme Settings Dialog");
		jButtonPrgCfg.setIcon(new ImageIcon(MainFrame.class.getResource("stdSettings.gif")));
		jButtonPrgCfg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuSmsSettings_actionPerformed(e);
			}
		});
		jButtonGaCfg.setToolTipText("Display GenScen Settings Dialog");
		jButtonGaCfg.setIcon(new ImageIcon(MainFrame.class.getResource("gaSettings.gif")));
		jButtonGaCfg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuGenScenCfg_actionPerformed(e);
			}
		});
		jMenuOptions.setText("Options");
		jMenuSmsSettings.setText("Programme Settings...");
		jMenuSmsSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuSmsSettings_actionPerformed(e);
			}
		});
		jMenuGenScenCfg.setText("GenScen Configuration...");
		jMenuGenScenCfg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuGenScenCfg_actionPerformed(e);
			}
		});
		jMenuLoadGACfg.setText("Load GenScen Config...");
		jMenuLoadGACfg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuLoadGACfg_actionPerformed(e);
			}
		});
		jMenuSaveGACfg.setText("Save GenScen Config...");
		jMenuSaveGACfg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuSaveGACfg_actionPerformed(e);
			}
		});
		jMenuFileOpenProject.setText("Open Project...");
		jMenuFileOpenProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileOpenProject_actionPerformed(e);
			}
		});
		jMenuFileNewProject.setText("New Project");
		jMenuFileNewProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileNewProject_actionPerformed(e);
			}
		});
		jMenuFileSaveProject.setText("Save Project");
		jMenuFileSaveProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileSaveProject_actionPerformed(e);
			}
		});
		jMenuEdit.setText("Edit Project");
		jMenuKeyFactorWizard.setText("KeyFactor InputWizard...");
		jMenuKeyFactorWizard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuKeyFactorWizard_actionPerformed(e);
			}
		});
		jMenuEditKeyFactors.setText("Edit KeyFactors...");
		jMenuEditKeyFactors.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuEditKeyFactors_actionPerformed(e);
			}
		});
		jMenuEditWildCards.setText("Edit Wild Cards...");
		jMenuEditWildCards.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuEditWildCards_actionPerformed(e);
			}
		});
		jMenuConsistencyInputWizard.setText("Consistency InputWizard...");
		jMenuConsistencyInputWizard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuConsistencyInputWizard_actionPerformed(e);
			}
		});
		jMenuEditConsistencyMatrix.setText("Edit Consistency Matrix...");
		jMenuEditConsistencyMatrix.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuEditConsistencyMatrix_actionPerformed(e);
			}
		});
		jMenuScenario.setText("Scenario Management");
		jMenuStdAlg.setText("Run Standard Analysis");
		jMenuStdAlg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuStdAlg_actionPerformed(e);
			}
		});
		jMenuGAAlg.setText("Run GenScen Analysis");
		jMenuGAAlg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuGAAlg_actionPerformed(e);
			}
		});
		jMenuInclWc.setText("Include Wild Cards in Analysis");
		jMenuInclWc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuInclWc_actionPerformed(e);
			}
		});
		jMenuMatrixCSVExport.setText("Export Consistency Matrix to CSV...");
		jMenuMatrixCSVExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuMatrixCSVExport_actionPerformed(e);
			}
		});
		jMenuResultViewer.setText("Open Result Viewer");
		jMenuResultViewer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuResultViewer_actionPerformed(e);
			}
		});
		jDocPanel.setLayout(gridBagLayout1);
		jMenuProjectParameters.setText("Project Parameters...");
		jMenuProjectParameters.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuProjectParameters_actionPerformed(e);
			}
		});
		jMenuHelp.setText("Help");
		jMenuHelpAbout.setText("About");
		jMenuHelpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuHelpAbout_actionPerformed(e);
			}
		});
		// The listener is added here, while the item's text is only set further down; the order
		// has no effect on behaviour.
		jMenuHelpSupport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuHelpSupport_actionPerformed(e);
			}
		});
		jMenuMergeMatrix.setText("Merge Consistency Matrix...");
		jMenuMergeMatrix.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuMergeMatrix_actionPerformed(e);
			}
		});
		jMenuFileSaveProjectAs.setText("Save Project As...");
		jMenuFileSaveProjectAs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuFileSaveProjectAs_actionPerformed(e);
			}
		});
		jMenuHelpSupport.setActionCommand("");
		jMenuHelpSupport.setText("Support");
		// Toolbar groups, split by separators: file actions, input editors, analyses and viewer,
		// wild-card toggle, settings, help.
		jToolBar.add(jButtonNew);
		jToolBar.add(jButtonOpen);
		jToolBar.add(jButtonSave);
		jToolBar.addSeparator();
		jToolBar.add(jButtonKF);
		jToolBar.add(jButtonMatrix);
		jToolBar.add(jButtonMatrixEx);
		jToolBar.addSeparator();
		jToolBar.add(jButtonStd);
		jToolBar.add(jButtonGA);
		jToolBar.add(jButtonResView);
		jToolBar.addSeparator();
		jToolBar.add(jButtonInclWc);
		jToolBar.addSeparator();
		jToolBar.add(jButtonPrgCfg);
		jToolBar.add(jButtonGaCfg);
		jToolBar.addSeparator();
		jToolBar.add(jButtonAbout);
		jToolBar.add(jButtonSupport);
		// File menu positions after this block: 0 New, 1 Open, 2 separator, 3 Save, 4 Save As, 5
		// separator, 6 Exit. initRecentFiles relies on index 5 being the slot right after Save As.
		jMenuFile.add(jMenuFileNewProject);
		jMenuFile.add(jMenuFileOpenProject);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileSaveProject);
		jMenuFile.add(jMenuFileSaveProjectAs);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		jMenuHelp.add(jMenuHelpSupport);
		jMenuBar.add(jMenuFile);
		jMenuBar.add(jMenuEdit);
		jMenuBar.add(jMenuScenario);
		jMenuBar.add(jMenuOptions);
		jMenuBar.add(jMenuHelp);
		this.setJMenuBar(jMenuBar);
		contentPane.add(jToolBar, BorderLayout.NORTH);
		contentPane.add(statusBar, BorderLayout.SOUTH);
		contentPane.add(jDocPanel, BorderLayout.CENTER);
		jMenuOptions.add(jMenuSmsSettings);
		jMenuOptions.addSeparator();
		jMenuOptions.add(jMenuGenScenCfg);
		jMenuOptions.add(jMenuLoadGACfg);
		jMenuOptions.add(jMenuSaveGACfg);
		jMenuEdit.add(jMenuKeyFactorWizard);
		jMenuEdit.add(jMenuEditKeyFactors);
		jMenuEdit.addSeparator();
		jMenuEdit.add(jMenuEditWildCards);
		jMenuEdit.addSeparator();
		jMenuEdit.add(jMenuConsistencyInputWizard);
		jMenuEdit.add(jMenuEditConsistencyMatrix);
		jMenuEdit.addSeparator();
		jMenuEdit.add(jMenuProjectParameters);
		jMenuScenario.add(jMenuStdAlg);
		jMenuScenario.add(jMenuGAAlg);
		jMenuScenario.addSeparator();
		jMenuScenario.add(jMenuInclWc);
		jMenuScenario.addSeparator();
		jMenuScenario.add(jMenuResultViewer);
		jMenuScenario.addSeparator();
		jMenuScenario.add(jMenuMatrixCSVExport);
		jMenuScenario.add(jMenuMergeMatrix);
		// Read-only because it only displays redirected console output.
		textArea.setEditable(false);
		textArea.setText("");
		// Since the frame cannot be resized, the preferred size effectively fixes the picture area
		// at 700 by 355.
		jDocArea.setMinimumSize(new Dimension(500, 300));
		jDocArea.setPreferredSize(new Dimension(700, 355));
		// The picture goes in row 0, centred at its own size. With weights of 0.0, neither row
		// takes extra space.
		jDocPanel.add(jDocArea,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(
				0, 2, 0, 2), 0, 0));
		// The text area goes in row 1 and stretches horizontally to the panel's width.
		jDocPanel.add(textArea,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
				GridBagConstraints.HORIZONTAL, new Insets(
				0, 2, 0, 2), 0, 0));
	}


	/**
	 * Adds one File menu item per path from the programme settings; each opens that project when
	 * chosen.
	 */
	private void initRecentFiles() {
		// Index 5 is just after Save As (see the layout note in jbInit).
		int idx = 5;
		String[] recents = sms.prgCfg.getRecentFilesList();
		// With no recent files, neither items nor an extra separator are added.
		if (recents.length < 1) { return; }

		for (int i = 0; i < recents.length; i++) {
			JMenuItem mi = new JMenuItem(recents[i]);
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jMenuFileOpenRecent_actionPerformed(e);
				}
			});
			// Each insert at the same index pushes earlier ones down, so the list appears
			// reversed. For [a, b, c], the menu shows c, b, a under Save As.
			jMenuFile.insert(mi, idx);
		}
		// Inserted last at index 5, so it separates Save As from the recent entries; the existing
		// separator still sits between them and Exit.
		jMenuFile.insertSeparator(idx);
	}


	/**
	 * Redirects console output to the text area and sets up the window icon and the picture with
	 * the licencee caption.
	 */
	private void initDocArea() {
		// From here on, everything printed to System.out in the application is routed into a
		// MyOutputStream built on textArea.
		System.setOut(new PrintStream(new MyOutputStream(textArea)));

		// A file in the working directory takes precedence over the image bundled with the class;
		// WndImg.png below uses the same rule.
		File f = new File("WndIcon.png");
		ImageIcon wndIcon;
		if (f.exists()) { wndIcon = new ImageIcon("WndIcon.png"); }
		else { wndIcon = new ImageIcon(MainFrame.class.getResource("WndIcon.png")); }

		f = new File("WndImg.png");
		ImageIcon wndImg;
		if (f.exists()) { wndImg = new ImageIcon("WndImg.png"); }
		else { wndImg = new ImageIcon(MainFrame.class.getResource("WndImg.png")); }

		this.setIconImage(wndIcon.getImage());
		String licencee = "Licencee: " + licManager.getLicencee();
		JLabel label = new JLabel(wndImg);
		// A negative gap pulls the text, placed right of and aligned with the bottom of the icon,
		// back over the image. For a text width of 120 px the gap is -130, so the caption ends 10
		// px inside the picture's right edge.
		label.setIconTextGap(-(label.getFontMetrics(label.getFont()).stringWidth(
				licencee) + 10));

		label.setText(licencee);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		jDocArea.add(label);
	}

	/**
	 * Shared exit path for the menu (event set) and the window close button (null). Only the menu
	 * route offers Cancel, but closing the question dialog aborts the exit either way.
	 */
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		if (sms.needsSaving()) {
			// askSaveProjectOrCancel returns false on Cancel, on a closed dialog, or when a
			// requested save did not succeed; the application then keeps running.
			if (!askSaveProjectOrCancel(e != null)) { return; }
		}
		try {
			// Any Throwable from the controller's cleanup is swallowed, so System.exit is always
			// reached once the save question is passed.
			sms.finalize();
		}
		catch (Throwable ex) {};  // ignore
		System.exit(0);
	}

	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
		AboutBox dlg = new AboutBox(this, licManager.getLicencee());
		AppTools.sizeAndPosition(dlg, this);
		// Set before show, so show blocks until the box is closed.
		dlg.setModal(true);
		dlg.show();
	}

	/**
	 * Shows a non-modal HTML dialog first, then loads the support page into it.
	 */
	public void jMenuHelpSupport_actionPerformed(ActionEvent e) {
		JTextPane tp = new JTextPane();
		tp.setEditable(false);
		tp.setContentType("text/html");
		JScrollPane js = new JScrollPane();
		js.getViewport().add(tp);
		js.setPreferredSize(new Dimension(600, 500));
		JDialog jf = new JDialog(this, "ScenLab Support Site");
		jf.getContentPane().add(js);
		jf.pack();
		AppTools.sizeAndPosition(jf, this);
		jf.setVisible(true);
		try {
			URL url =
					new URL("http://www.vendor.example/ScenLab/support.htm");
			tp.setPage(url);
		}
		catch (Exception ex) {
			// A page that cannot be loaded leaves the dialog empty; the stack trace goes to
			// System.err, which is not redirected to the text area.
			ex.printStackTrace();
		}
	}


	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The default handling runs first; with DO_NOTHING_ON_CLOSE it does not hide the window,
		// so the exit handler alone decides whether the application ends.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			jMenuFileExit_actionPerformed(null);
		}
	}


	// determines path of project data to be saved
	void jMenuFileSaveProject_actionPerformed(ActionEvent e) {
		// A project without a file name goes through Save As, which sets the name and calls back
		// into this method.
		if (sms.prj.getFileName() == null) {
			this.jMenuFileSaveProjectAs_actionPerformed(e);
			return;
		}
		File theFile = new File(sms.prj.getFileName());
		// The flag is cleared before writing so that a successful write leaves it false. The
		// failure branch restores it, so the project stays marked as modified.
		sms.prj.setModified(false);
		if (sms.writeProject(theFile)) {
			this.setTitle(title + " - " + sms.prj.getFileName());
			System.out.println("Project " + theFile + " has been saved.");
		}
		else {
			sms.prj.setModified(true);
		}
	}


	//File | Open Project
	void jMenuFileOpenProject_actionPerformed(ActionEvent e) {
		// Unsaved changes must be saved or discarded first; Cancel, or a failed save, aborts the
		// open.
		if (sms.needsSaving()) {
			if (!askSaveProjectOrCancel(true)) { return; }
		}

		JFileChooser jfc = new MyFileChooser(MyFileFilter.SM_PROJECT_DATA);
		if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) { return; }

		// The file name and title change only when readProject reports success. Otherwise the
		// previous name stays, even if the controller's project state has changed.
		if (sms.readProject(jfc.getSelectedFile())) {
			sms.prj.setFileName(jfc.getSelectedFile().getAbsolutePath());
			setTitle(title + " - " + jfc.getSelectedFile());
			System.out.println("Project " + jfc.getSelectedFile() + " is now loaded.");
		}
	}


	//File | *RECENT*
	void jMenuFileOpenRecent_actionPerformed(ActionEvent e) {
		if (sms.needsSaving()) {
			if (!askSaveProjectOrCancel(true)) { return; }
		}

		// A recent-file item's action command defaults to its text, which is the stored path.
		File f = new File(e.getActionCommand());
		// A vanished file only produces an error dialog; its entry stays in the menu.
		if (!f.exists()) {
			JOptionPane.showMessageDialog(null, "Project file does not exist in this location any more!", "Opening of recent project failed", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (sms.readProject(f)) {
			sms.prj.setFileName(f.getAbsolutePath());
			setTitle(title + " - " + f);
			System.out.println("Project " + f + " is now loaded.");
		}
	}


	//File | New Project
	void jMenuFileNewProject_actionPerformed(ActionEvent e) {
		if (sms.needsSaving()) {
			if (!askSaveProjectOrCancel(true)) { return; }
		}
		// The title loses its path, so a later Save has no file name and goes through Save As.
		sms.initNewProject();
		setTitle(title);
		System.out.println("A new project has been initialized.");
	}


	/**
	 * Returns true when the caller may go ahead: the user chose No, or chose Yes and the save left
	 * nothing unsaved. withCancel adds a Cancel button.
	 */
	private boolean askSaveProjectOrCancel(boolean withCancel) {
		int options = (withCancel) ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.
				YES_NO_OPTION;
		int choice = JOptionPane.showConfirmDialog(null,
				"Do you want to save changes before proceeding?",
				"Project Data may have changed...", options,
				JOptionPane.QUESTION_MESSAGE);

		// user wants to save, then proceed if the project has been saved
		if (choice == JOptionPane.YES_OPTION) {
			// With no file name this opens Save As. If the user cancels that chooser, needsSaving
			// stays true and the caller is stopped.
			jMenuFileSaveProject_actionPerformed(null);
			return !sms.needsSaving();
		}
		else if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION) { return false; }
		// proceed without saving
		return true;
	}


	// Edit | KeyFactor Wizard
	void jMenuKeyFactorWizard_actionPerformed(ActionEvent e) {
		// Each wizard and editor below receives the live sms.prj and edits it directly.
		KeyFactorWizard kfWizard = new KeyFactorWizard(this, sms.prj);
		AppTools.sizeAndPosition(kfWizard, this);
		kfWizard.show();
	}


	void jMenuEditKeyFactors_actionPerformed(ActionEvent e) {
		KeyFactorSelection kfSel = new KeyFactorSelection(this, sms.prj);
		AppTools.sizeAndPosition(kfSel, this);
		kfSel.show();
	}


	void jMenuEditWildCards_actionPerformed(ActionEvent e) {
		WildCardSelection wcSel = new WildCardSelection(this, sms.prj);
		AppTools.sizeAndPosition(wcSel, this);
		wcSel.show();
	}


	/**
	 * Opens a viewer with no result loaded; runAlg opens a filled one.
	 */
	void jMenuResultViewer_actionPerformed(ActionEvent e) {
		ResultViewer rv = new ResultViewer(this);
		AppTools.sizeAndPosition(rv, this);
		rv.show();
	}


	// Edit | Consistency Wizard
	void jMenuConsistencyInputWizard_actionPerformed(ActionEvent e) {
		// false: the matrix must exist but may hold invalid entries, since this editor is where
		// entries get corrected.
		if (!checkCMatrix(false)) { return; }
		ConsistencyMatrixWizard cmWizard = new ConsistencyMatrixWizard(this, sms.prj);
		AppTools.sizeAndPosition(cmWizard, this);
		cmWizard.show();
	}


	void jMenuEditConsistencyMatrix_actionPerformed(ActionEvent e) {
		if (!checkCMatrix(false)) { return; }
		ConsistencyMatrixEdit cmEdit = new ConsistencyMatrixEdit(this, sms.prj);
		AppTools.sizeAndPosition(cmEdit, this);
		cmEdit.show();
	}


	void jMenuProjectParameters_actionPerformed(ActionEvent e) {
		ProjectParametersDialog prjParas =
				new ProjectParametersDialog(this, sms.prj.getProjectParameters());
		AppTools.sizeAndPosition(prjParas, this);
		prjParas.show();
		// Runs once show returns and marks the project modified whether or not a parameter
		// changed, so a later exit or open asks about saving.
		sms.prj.setModified(true);
	}


	void jMenuMatrixCSVExport_actionPerformed(ActionEvent e) {
		CMatrixToCSV csvExporter = new CMatrixToCSV();
		JFileChooser jfc = new MyFileChooser(MyFileFilter.SM_EXPORT_CMATRIX_TO_CSV);
		jfc.setDialogTitle("Choose Destination for CSV Export Data");
		if (jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) { return; }

		// doExport reports failure by returning false; the user may then pick another file.
		if (!csvExporter.doExport(sms.prj, jfc.getSelectedFile())) {
			JOptionPane.showMessageDialog(null, "Export failed. Please try again with a different destination file.", "CSV Export Failed", JOptionPane.ERROR_MESSAGE);
		}
		else { System.out.println("Export successful: " + jfc.getSelectedFile().
				getAbsolutePath()); }
	}

	/**
	 * Edits sms.prgCfg, which supplies the reducer choice, the result limits, the calculation
	 * limit and the recent files.
	 */
	void jMenuSmsSettings_actionPerformed(ActionEvent e) {
		ProgramSettingsDialog prgSettings =
				new ProgramSettingsDialog(this, sms.prgCfg);
		AppTools.sizeAndPosition(prgSettings, this);
		prgSettings.show();
	}


	void jMenuStdAlg_actionPerformed(ActionEvent e) {
		// A fresh StandardAnalysis per run, with the reducer chosen from the current settings.
		engine.alg = new StandardAnalysis(this.getReducer());
		engine.progVis = new StandardVisualizer();
		this.runAlg();
	}


	void jMenuGAAlg_actionPerformed(ActionEvent e) {
		// Uses engine.gaCfg, the same object edited by the GenScen settings dialog or replaced by
		// Load GenScen Config.
		engine.alg = new GenScenAnalysis(engine.gaCfg);
		engine.progVis = new GenScenVisualizer();
		this.runAlg();
	}


	void jMenuInclWc_actionPerformed(ActionEvent e) {
		jButtonInclWc.setSelected(jMenuInclWc.isSelected());
	}


	void jButtonInclWc_actionPerformed(ActionEvent e) {
		jMenuInclWc.setSelected(jButtonInclWc.isSelected());
	}


	/**
	 * Requires engine.alg and engine.progVis to be set first, because proceedWithEngine asks
	 * engine.alg for its step count.
	 */
	private void runAlg() {
		if (!this.proceedWithEngine()) { return; }

		// The extended view adds wild cards only when the menu check box is selected. Its matrix,
		// plausibilities and parameters become the algorithm's input.
		ProjectDataExt prjExt = new ProjectDataExt(sms.prj, jMenuInclWc.isSelected());
		engine.alg.setData(prjExt.getConsistencyMatrix(),
				prjExt.getKfRoot().getPlausibilityList(), prjExt.getProjectParameters());

		AppTools.sizeAndPosition(engine.progVis, this);
		// The visualizer runs the algorithm before its window is shown; results are read only
		// after show returns.
		engine.progVis.runAlgorithm(engine.alg);
		engine.progVis.show();

		// When the algorithm produced no data, no result viewer opens.
		if (!engine.alg.hasData()) { return; }
		// Results are paired with the extended key-factor tree so they can be mapped back to
		// factors.
		ResultData rd = new ResultData(engine.alg.getData(), prjExt.getKfRoot());
		getEngineInfo(rd);
		// Check Results for Wildcards
		rd.checkForWCs();

		ResultViewer rv = new ResultViewer(this);
		AppTools.sizeAndPosition(rv, this);
		rv.loadResultData(rd);
		rv.show();
	}


	/**
	 * Returns false when the matrix is missing or invalid, or when the user declines a run over
	 * the calculation limit.
	 */
	private boolean proceedWithEngine() {
		if (!this.checkCMatrix(true)) { return false; }
		// safety query for high number of operations
		long noCalcs = engine.alg.getNoStepsRequired(sms.prj.getConsistencyMatrix());
		if (noCalcs > sms.prgCfg.getMaxCalculations()) {
			int option =
					JOptionPane.showConfirmDialog(null,
					"Number of required calculations exceeds configured number\n" +
					"of maximum operations. Are you sure you want to proceed?",
					"Desired action might crash your system",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			// Only an explicit No stops the run. Closing the warning dialog lets it proceed, e.g.
			// an estimate of 2,000,000 against a limit of 1,000,000 still runs.
			if (option == JOptionPane.NO_OPTION) { return false; }
		}
		return true;
	}


	/**
	 * Maps the reduction setting to a reducer. Any unrecognised value falls back to the
	 * combination reducer, and the trivial reducer takes only the desired result limit.
	 */
	private ReductionModule getReducer() {
		switch (sms.prgCfg.getReductionModule()) {
			case ProgramSettings.REDUCTION_COMBINATION: {
				return new CombinationReducer(sms.prgCfg.getReductionNoReps(),
						sms.prgCfg.getDesiredMaxResults());
			}
			case ProgramSettings.REDUCTION_PROJECTION: {
				return new ProjectionReducer(sms.prgCfg.getReductionNoReps(),
						sms.prgCfg.getDesiredMaxResults());
			}
			case ProgramSettings.REDUCTION_TRIVIAL: {
				return new TrivialReducer(sms.prgCfg.getDesiredMaxResults());
			}
			default:
				return new CombinationReducer(sms.prgCfg.getReductionNoReps(),
						sms.prgCfg.getDesiredMaxResults());
		}
	}


	/**
	 * Builds the "produced by" text and counters for the result data from the current algorithm,
	 * settings and wild-card state.
	 */
	private void getEngineInfo(ResultData rd) {
		String producer = "";

		// Get settings and determine outcome
		if (engine.alg instanceof StandardAnalysis) {
			producer += " StdAlg with reduction module: ";
			// An unrecognised reduction setting adds no name after the colon.
			switch (sms.prgCfg.getReductionModule()) {
				case ProgramSettings.REDUCTION_COMBINATION: {
					producer += "Full Combination Scanning";
					break;
				}
				case ProgramSettings.REDUCTION_PROJECTION: {
					producer += "Full Projection Scanning";
					break;
				}
				case ProgramSettings.REDUCTION_TRIVIAL: {
					producer += "Trivial Reduction";
					break;
				}
			}
			rd.setNoConsistVecs(
					((StandardAnalysis) engine.alg).getTotalNoConsistVecs());
		}
		else if (engine.alg instanceof GenScenAnalysis) {
			producer += " GenScen searching for ";
			// Robustness takes precedence over fitness mix. A mix of exactly 0.0 means consistency
			// only, exactly 1.0 means plausibility only, and anything between means both.
			if (engine.gaCfg.useRobustness()) { producer += "highest Robustness"; }
			else if (engine.gaCfg.getFitMix() == 0.0f) {
				producer += "highest Consistency";
			}
			else if (engine.gaCfg.getFitMix() == 1.0f) {
				producer += "highest Plausibility";
			}
			else {
				producer += "Consistency & Plausibility";
			}
			// -1 marks that a GenScen run provides no count of consistent vectors.
			rd.setNoConsistVecs( -1);
		}
		// Reads the toolbar toggle, which matches the menu check box runAlg used. Only the "no"
		// text starts a new line.
		if (jButtonInclWc.isSelected()) {
			producer += "; Wild Cards included in Algorithm: yes";
		}
		else {
			producer += ";\n Wild Cards included in Algorithm: no";
		}
		rd.setInfoString(producer);

		//calculate total number of possible combinations
		rd.setNoCombinations((int)
				new StandardAnalysis(null).getNoStepsRequired(sms.prj.
				getConsistencyMatrix()));
	}


	void jMenuGenScenCfg_actionPerformed(ActionEvent e) {
		// The dialog edits engine.gaCfg in place.
		GenScenSettings gsCfg = new GenScenSettings(this, engine.gaCfg);
		AppTools.sizeAndPosition(gsCfg, this);
		gsCfg.show();
	}


	void jMenuLoadGACfg_actionPerformed(ActionEvent e) {
		JFileChooser jfc = new JFileChooser();
		jfc.setFileFilter(new MyFileFilter(MyFileFilter.GA_SETTINGS));
		if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) { return; }

		// Only GenScenConfig is accepted by the stream filter; any other class in the file is
		// rejected and the read fails. On any exception the message is printed and the previous
		// config stays in use.
		try (FileInputStream fi = new FileInputStream(jfc.getSelectedFile())) {
			ObjectInputStream si = new ObjectInputStream(fi);
			si.setObjectInputFilter(ObjectInputFilter.Config.createFilter("smsengine.genscen.GenScenConfig;!*"));
			engine.gaCfg = (GenScenConfig) si.readObject();
			System.out.println("GenScen Settings " + jfc.getSelectedFile() +
					" are now loaded.");
		}
		catch (Exception ex) {
			System.out.println(ex);
		}
	}


	void jMenuSaveGACfg_actionPerformed(ActionEvent e) {
		JFileChooser jfc = new JFileChooser();
		jfc.setFileFilter(new MyFileFilter(MyFileFilter.GA_SETTINGS));
		if (jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) { return; }
		// checkExtension adjusts the chosen path with the GenScen settings extension.
		File theFile =
				new File(MyFileFilter.checkExtension(jfc.getSelectedFile().
				getAbsolutePath(), MyFileFilter.GA_SETTINGS));

		try {
			FileOutputStream fo = new FileOutputStream(theFile);
			ObjectOutputStream so = new ObjectOutputStream(fo);
			// Writes the whole current config object with Java serialization, matching what the
			// load handler reads back.
			so.writeObject(engine.gaCfg);
			so.close();
			System.out.println("GenScen Settings have been saved in " +
					jfc.getSelectedFile());
		}
		catch (Exception ex) {
			System.out.println(ex);
		}
	}


	/**
	 * The new name is stored before saving and is kept even if the write then fails.
	 */
	void jMenuFileSaveProjectAs_actionPerformed(ActionEvent e) {
		JFileChooser jfc = new MyFileChooser(MyFileFilter.SM_PROJECT_DATA);
		if (jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) { return; }

		sms.prj.setFileName(jfc.getSelectedFile().getAbsolutePath());
		this.jMenuFileSaveProject_actionPerformed(e);
	}


	// if checkValidity is true, this methods wants the cMatrix to contain no invalid
	// value
	private boolean checkCMatrix(boolean checkValidity) {
		if (!sms.doesCMatrixExist()) {
			JOptionPane.showMessageDialog(null,
					"Consistency Matrix only exists for projects that define at least two KeyFactors!",
					"Not enough KeyFactors or no valid project loaded",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (checkValidity && !(sms.isCMatrixValid())) {
			JOptionPane.showMessageDialog(null,
					"One or several fields in Consistency Matrix contain invalid entries!",
					"Consistency Matrix contains invalid fields",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}


	/**
	 * Reads another project file and merges its consistency matrix into the current one.
	 */
	void jMenuMergeMatrix_actionPerformed(ActionEvent e) {
		JFileChooser jfc = new MyFileChooser(MyFileFilter.SM_PROJECT_DATA);
		if (jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) { return; }

		try (FileInputStream fi = new FileInputStream(jfc.getSelectedFile())) {
			ObjectInputStream si = new ObjectInputStream(fi);
			// Restricts deserialisation to the classes allowed by the controller's project-file
			// filter.
			si.setObjectInputFilter(SmsController.PROJECT_FILE_FILTER);
			ProjectData project = (ProjectData) si.readObject();

			//cMatrix matches project, currently --> merge
			if (project.getConsistencyMatrix().isUpToDate(
					sms.prj.getKfRoot().getFullIdList())) {
				sms.prj.getConsistencyMatrix().mergeMatrices(
						project.getConsistencyMatrix());
				sms.prj.setModified(true);
				System.out.println("Matrix " + jfc.getSelectedFile() +
						" has been immerged!");
			}
			else {
				JOptionPane.showMessageDialog(null,
						"Specified matrix does not fit to current project!",
						"Error: Matrices do not match", JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception ex) {
			// Read or cast failures are only printed to the text area; the current project is
			// untouched.
			System.out.println(ex);
		}
	}


	private void checkLicence() {
		// An invalid licence ends the application from the constructor, before the document area
		// is built.
		if (!licManager.isLicenceValid()) {
			JOptionPane.showMessageDialog(null, "Please make sure you have a valid licence file!", "Licence nonexistent or invalid", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}


	// internal class to hold instances of involved classes
	class SmsEngine {
		ConsistencyAlgorithm alg;
		ProgressVisualizer progVis;
		GenScenConfig gaCfg = new GenScenConfig();
	}

}

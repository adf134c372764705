/*
 * Builds the main Swing window: a menu bar, a toolbar, a status line, and a center panel with an
 * image above a read-only log area that receives System.out. Menu items and toolbar buttons for
 * the same action call one shared handler method. Every project handler works on the single
 * SmsController in sms and its prj. Save, open and exit are linked: open and exit first offer to
 * save when sms reports unsaved changes, Save falls through to Save As when the project has no
 * file name, and Save As sets that name and calls Save again. Closing the window goes through the
 * exit handler, so the same save prompt applies.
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
import java.io.PrintStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.JToolBar;

import smsapp.input.ConsistencyMatrixEdit;
import smsapp.input.ConsistencyMatrixWizard;
import smsapp.resultview.ResultViewer;

/**
 * Components are created as field initializers and wired and laid out later in jbInit, so every
 * field exists before any listener or layout call refers to it.
 */
public class ClientFrame extends JFrame {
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
	JButton jButtonResView = new JButton();
	JButton jButtonPrgCfg = new JButton();
	JButton jButtonGaCfg = new JButton();
	JButton jButtonAbout = new JButton();
	JButton jButtonSupport = new JButton();
	/**
	 * Base window title. After a successful save or open, the project path is appended after " -
	 * ", and the title is rebuilt from this base each time so file names never pile up.
	 */
	String title = new String("Scenario Laboratory Group Client");
	/**
	 * Status line at the bottom of the frame; jbInit gives it fixed program and licence text.
	 */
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
	JMenuItem jMenuConsistencyInputWizard = new JMenuItem();
	JMenuItem jMenuEditConsistencyMatrix = new JMenuItem();
	JMenu jMenuScenario = new JMenu();
	JMenuItem jMenuStdAlg = new JMenuItem();
	JMenuItem jMenuGAAlg = new JMenuItem();
	JMenuItem jMenuMatrixCSVExport = new JMenuItem();
	JMenuItem jMenuResultViewer = new JMenuItem();
	JMenuItem jMenuProjectParameters = new JMenuItem();
	JMenuItem jMenuMergeMatrix = new JMenuItem();
	JMenuItem jMenuFileSaveProjectAs = new JMenuItem();
	/**
	 * Center panel laid out by gridBagLayout1; jDocArea inside it holds only the image label that
	 * initDocArea adds.
	 */
	JPanel jDocPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jDocArea = new JPanel();
	/**
	 * AWT text area that receives what is printed to System.out once initDocArea has run; jbInit
	 * makes it read-only.
	 */
	TextArea textArea = new TextArea();
	
	/**
	 * Single controller shared by all handlers. Its prj field is the open project whose file name,
	 * modified flag and contents the save, open, export and matrix handlers use.
	 */
	SmsController sms = new SmsController();
	
	//Construct the frame
	public ClientFrame() {
		// Makes sure window events reach processWindowEvent, which sends WINDOW_CLOSING to the
		// exit handler.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); // processWindowEvent exits, unless changes stay unsaved
		// jbInit runs first because initDocArea adds the image label to jDocArea, which jbInit has
		// already placed in the layout. Any exception from either is printed and construction
		// still completes, which can leave the window partly built.
		try {
			jbInit();
			initDocArea();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception{
		// The frame's content pane is a JPanel, so the cast holds. It takes the toolbar north, the
		// status bar south and the document panel in the center.
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		setTitle(title);
		statusBar.setText(" ScenLab V1.7, (c) 2006 by Jane Doe & John Roe GbR, Example Labs");
		jMenuFile.setText("File");
		jMenuFileExit.setText("Exit");
		// Each listener only forwards to a handler method, so a toolbar button and the menu item
		// for the same action share one code path.
		jMenuFileExit.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuFileExit_actionPerformed(e);
            }
        });
		jButtonGA.setEnabled(false);
		jButtonGA.setToolTipText("Run GenScen Analysis");
		jButtonGA.setIcon(new ImageIcon(ClientFrame.class.getResource("runGA.gif")));
		jButtonGA.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jButtonStd.setEnabled(false);
		jButtonStd.setToolTipText("Run StdScen Analysis");
		jButtonStd.setIcon(new ImageIcon(ClientFrame.class.getResource("runStd.gif")));
		jButtonStd.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jButtonResView.setToolTipText("Open empty ResultViewer");
		jButtonResView.setIcon(new ImageIcon(ClientFrame.class.getResource("resView.gif")));
		// The toolbar button and the Scenario menu item both open a fresh, empty result viewer
		// through the same handler.
		jButtonResView.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuResultViewer_actionPerformed(e);
            }
        });
		jButtonOpen.setToolTipText("Open Existing Project");
		jButtonOpen.setIcon(new ImageIcon(ClientFrame.class.getResource("openFile.gif")));
		jButtonOpen.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuFileOpenProject_actionPerformed(e);
            }
        });
		jButtonNew.setEnabled(false);
		jButtonNew.setToolTipText("Create New Project");
		jButtonNew.setIcon(new ImageIcon(ClientFrame.class.getResource("newFile.gif")));
		jButtonNew.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jButtonSave.setToolTipText("Save Changes In Project");
		jButtonSave.setIcon(new ImageIcon(ClientFrame.class.getResource("saveFile.gif")));
		// The Save button shares the Save Project menu handler, so it opens the Save As chooser
		// when the project has no file name yet.
		jButtonSave.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
                jMenuFileSaveProject_actionPerformed(e);
            }
        });
		jButtonAbout.setToolTipText("Display Programme And Licence Info");
		jButtonAbout.setIcon(new ImageIcon(ClientFrame.class.getResource("scenLabAbout.gif")));
		jButtonAbout.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuHelpAbout_actionPerformed(e);
            }
        });
		jButtonSupport.setToolTipText("Display support page");
		jButtonSupport.setIcon(new ImageIcon(ClientFrame.class.getResource("scenLabHelp.gif")));
		jButtonSupport.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuHelpSupport_actionPerformed(e);
            }
        });
		jButtonKF.setEnabled(false);
		jButtonKF.setToolTipText("Open KeyFactor Wizard");
		jButtonKF.setIcon(new ImageIcon(ClientFrame.class.getResource("editKF.gif")));
		jButtonKF.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jButtonMatrix.setToolTipText("Open Consistency Matrix Wizard");
		jButtonMatrix.setIcon(new ImageIcon(ClientFrame.class.getResource("editMatrix.gif")));
		// Both matrix buttons go through handlers that first call checkCMatrix, so they show an
		// error instead of a dialog when no matrix exists.
		jButtonMatrix.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuConsistencyInputWizard_actionPerformed(e);
            }
        });
		jButtonMatrixEx.setToolTipText("Open entire Consistency Matrix");
		jButtonMatrixEx.setIcon(new ImageIcon(ClientFrame.class.getResource("editMatrixEx.gif")));
		jButtonMatrixEx.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuEditConsistencyMatrix_actionPerformed(e);
            }
        });
		jButtonPrgCfg.setEnabled(false);
		jButtonPrgCfg.setToolTipText("Display Programme Settings Dialog");
		jButtonPrgCfg.setIcon(new ImageIcon(ClientFrame.class.getResource("stdSettings.gif")));
		jButtonPrgCfg.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jButtonGaCfg.setEnabled(false);
		jButtonGaCfg.setToolTipText("Display GenScen Settings Dialog");
		jButtonGaCfg.setIcon(new ImageIcon(ClientFrame.class.getResource("gaSettings.gif")));
		jButtonGaCfg.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		// The whole Options menu is disabled, so none of its items can be chosen whatever their
		// own state.
		jMenuOptions.setEnabled(false);
		jMenuOptions.setText("Options");
		jMenuSmsSettings.setText("Programme Settings...");
		jMenuSmsSettings.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuGenScenCfg.setText("GenScen Configuration...");
		jMenuGenScenCfg.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuLoadGACfg.setText("Load GenScen Config...");
		jMenuLoadGACfg.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
        }
        });
		jMenuSaveGACfg.setText("Save GenScen Config...");
		jMenuSaveGACfg.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
        }
        });
		jMenuFileOpenProject.setText("Open Project...");
		jMenuFileOpenProject.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            	jMenuFileOpenProject_actionPerformed(e);
            }
        });
		jMenuFileNewProject.setEnabled(false);
		jMenuFileNewProject.setText("New Project");
		jMenuFileNewProject.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
        }
        });
		jMenuFileSaveProject.setText("Save Project");
		jMenuFileSaveProject.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
        	jMenuFileSaveProject_actionPerformed(e);
        }
        });
		jMenuEdit.setText("Edit Project");
		jMenuKeyFactorWizard.setEnabled(false);
		jMenuKeyFactorWizard.setText("KeyFactor InputWizard...");
		jMenuKeyFactorWizard.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuEditKeyFactors.setEnabled(false);
		jMenuEditKeyFactors.setText("Edit KeyFactors...");
		jMenuEditKeyFactors.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuConsistencyInputWizard.setText("Consistency InputWizard...");
		jMenuConsistencyInputWizard.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuConsistencyInputWizard_actionPerformed(e);
            }
        });
		jMenuEditConsistencyMatrix.setText("Edit Consistency Matrix...");
		jMenuEditConsistencyMatrix.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            	jMenuEditConsistencyMatrix_actionPerformed(e);
            }
        });
		jMenuStdAlg.setEnabled(false);
		jMenuStdAlg.setText("Run Standard Analysis");
		jMenuStdAlg.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuGAAlg.setEnabled(false);
		jMenuGAAlg.setText("Run GenScen Analysis");
		jMenuGAAlg.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuMatrixCSVExport.setText("Export Consistency Matrix to CSV...");
		jMenuMatrixCSVExport.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            jMenuMatrixCSVExport_actionPerformed(e);
                        }
                    });
		jMenuResultViewer.setText("Open Result Viewer");
		jMenuResultViewer.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuResultViewer_actionPerformed(e);
            }
        });
		jDocPanel.setLayout(gridBagLayout1);
		jMenuProjectParameters.setEnabled(false);
		jMenuProjectParameters.setText("Project Parameters...");
		jMenuProjectParameters.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuHelp.setText("Help");
		jMenuHelpAbout.setText("About");
		jMenuHelpAbout.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            	jMenuHelpAbout_actionPerformed(e);
            }
        });
		jMenuHelpSupport.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
                jMenuHelpSupport_actionPerformed(e);
            }
        });
		jMenuMergeMatrix.setEnabled(false);
		jMenuMergeMatrix.setText("Merge Consistency Matrix...");
		jMenuMergeMatrix.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            }
        });
		jMenuFileSaveProjectAs.setText("Save Project As...");
		jMenuFileSaveProjectAs.addActionListener(new ActionListener() {        public void actionPerformed(ActionEvent e) {
            	jMenuFileSaveProjectAs_actionPerformed(e);
            }
        });
		jMenuHelpSupport.setActionCommand("");
		jMenuHelpSupport.setText("Support");
		jMenuScenario.setText("Scenario Management");
		// Separators split the toolbar into groups: project files, key factor and matrix editing,
		// analysis and results, settings, and help.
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
		jToolBar.add(jButtonPrgCfg);
		jToolBar.add(jButtonGaCfg);
		jToolBar.addSeparator();
		jToolBar.add(jButtonAbout);
		jToolBar.add(jButtonSupport);
		jMenuFile.add(jMenuFileNewProject);
		jMenuFile.add(jMenuFileOpenProject);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileSaveProject);
		jMenuFile.add(jMenuFileSaveProjectAs);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		jMenuHelp.add(jMenuHelpSupport);
		// Menus appear on the bar in this order: File, Edit Project, Scenario Management, Options,
		// Help.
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
		jMenuEdit.add(jMenuConsistencyInputWizard);
		jMenuEdit.add(jMenuEditConsistencyMatrix);
		jMenuEdit.addSeparator();
		jMenuEdit.add(jMenuProjectParameters);
		jMenuScenario.add(jMenuStdAlg);
		jMenuScenario.add(jMenuGAAlg);
		jMenuScenario.addSeparator();
		jMenuScenario.add(jMenuResultViewer);
		jMenuScenario.addSeparator();
		jMenuScenario.add(jMenuMatrixCSVExport);
		jMenuScenario.add(jMenuMergeMatrix);
		// The log area is read-only; text reaches it only through the redirected System.out.
		textArea.setEditable(false);
		textArea.setText("");
		jDocArea.setMinimumSize(new Dimension(500, 300));
		jDocArea.setPreferredSize(new Dimension(700, 355));
		// Both cells use zero weights, so GridBagLayout gives neither any extra space and keeps
		// the grid centered in the panel. The image area sits in row 0 at its preferred 700 by 355
		// size, and the log in row 1 stretches horizontally to the column width.
		jDocPanel.add(jDocArea, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
		jDocPanel.add(textArea, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
	}
	
	/**
	 * Redirects standard output, loads the window icon and the banner image, and puts the image
	 * into jDocArea. For each image, a file of that name in the working directory takes
	 * precedence, and the copy packaged beside this class is used only when that file is absent.
	 */
	private void initDocArea()
	{
		// Redirect System.out to log textArea
        System.setOut(new PrintStream(new MyOutputStream(textArea))); 
        
        //try to open icon from file
        File f = new File("WndIcon.png");
        ImageIcon wndIcon;
        if (f.exists())
        {
        	wndIcon = new ImageIcon("WndIcon.png"); 
        } else {
        	//try to open icon from package
        	wndIcon = new ImageIcon(ClientFrame.class.getResource("WndIcon.png"));
        }
        f = new File("WndImg.png");
        ImageIcon wndImg;
        if (f.exists())
        {
        	wndImg = new ImageIcon("WndImg.png"); 
        } else {
        	//try to open image from package
        	wndImg = new ImageIcon(ClientFrame.class.getResource("WndImg.png"));
        }

		// The loaded icon becomes the frame's window icon.
		setIconImage(wndIcon.getImage());
        
		JLabel label = new JLabel(wndImg);
		
        jDocArea.add(label);
          
	}
	
	/**
	 * Ends the program, first offering to save when sms reports unsaved changes. Called with a
	 * real event from the Exit menu, the prompt includes Cancel. Called with null from
	 * processWindowEvent, it offers only Yes and No, but closing that dialog still returns false
	 * and keeps the window open. Once the prompt allows it, sms.finalize is called directly and
	 * anything it throws is ignored before System.exit.
	 */
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		if(sms.needsSaving())
			if(!askSaveProjectOrCancel((e != null)))
				return;
		try {
			sms.finalize();
		} catch (Throwable t) { }
		System.exit(0);
	}
	
	/**
	 * Shows the about dialog modally, so the call returns only after the user closes it.
	 * AppTools.sizeAndPosition places the dialog relative to this frame before it is shown.
	 */
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
        AboutBox dlg = new AboutBox(this, "Common Group Client Licence");
        AppTools.sizeAndPosition(dlg, this);
        dlg.setModal(true);
        dlg.show();
    }
	
	/**
	 * Builds a non-modal dialog holding a read-only HTML pane in a 600 by 500 scroll pane, shows
	 * it, and only then asks the pane to load the support page. An exception from building the URL
	 * or from setPage is printed as a stack trace, and the dialog stays open with an empty pane.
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
      
     try{
             URL url = new URL("http://www.support.example/ScenLab/support.htm");
             tp.setPage(url);
      }catch(Exception ex){
             ex.printStackTrace();
      }
     
    }
	
	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first. Because the default close operation is
		// DO_NOTHING_ON_CLOSE, the window stays open and the exit handler alone decides whether
		// the program ends.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			jMenuFileExit_actionPerformed(null);
		}
	}

    /**
     * Writes the project to its current file name. A null name means it was never saved, so Save
     * As is used instead; it picks a name and calls back here. The modified flag is cleared before
     * writeProject and set again if the write reports failure, so a failed save leaves the project
     * marked as changed. askSaveProjectOrCancel checks needsSaving right after this call to decide
     * whether the save worked.
     */
    void jMenuFileSaveProject_actionPerformed(ActionEvent e) {
        if(sms.prj.getFileName() == null) {
            jMenuFileSaveProjectAs_actionPerformed(e);
            return;
        }

        File theFile = new File(sms.prj.getFileName());
        sms.prj.setModified(false);

        if(sms.writeProject(theFile)) {
            this.setTitle(title + " - " + sms.prj.getFileName());
            System.out.println("Project " + theFile + " has been saved.");
        } else {
            sms.prj.setModified(true);
        }
    }

    /**
     * Offers to save unsaved changes, with a Cancel choice, then lets the user pick a file through
     * the project filter. Only when readProject returns true are the absolute path stored as the
     * project's file name and the file shown in the title, so later saves write back to the opened
     * file. A cancelled chooser or a false result leaves the title and the name set here
     * untouched.
     */
    void jMenuFileOpenProject_actionPerformed(ActionEvent e) {
        if(sms.needsSaving())
            if(!askSaveProjectOrCancel(true))
                return;

        JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(new MyFileFilter(MyFileFilter.SM_PROJECT_DATA));
        if(jfc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;

        if(sms.readProject(jfc.getSelectedFile())) {
            sms.prj.setFileName(jfc.getSelectedFile().getAbsolutePath());
            this.setTitle(title + " - " + jfc.getSelectedFile());
            System.out.println("Project " + jfc.getSelectedFile() + 
                            " is now loaded.");
        }
            
    }

    /**
     * Asks whether to save and returns true when the caller may go on. Yes runs Save and returns
     * true only if sms no longer needs saving, so a failed write or a cancelled Save As chooser
     * returns false. No returns true without saving, and Cancel or closing the dialog returns
     * false. withCancel chooses between the three-button and two-button dialog.
     */
    private boolean askSaveProjectOrCancel(boolean withCancel) {
        int options = (withCancel) ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION;
        int choice = JOptionPane.showConfirmDialog(null, "Do you want to save changes before proceeding?", "Project Data may have changed...", options, JOptionPane.QUESTION_MESSAGE);
        if(choice == JOptionPane.YES_OPTION){
            jMenuFileSaveProject_actionPerformed(null);
            return !sms.needsSaving();
        }
        else if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION)
                return false;
        else
                return true;

    }

    /**
     * Each call creates a new viewer owned by this frame; nothing here loads results into it.
     */
    void jMenuResultViewer_actionPerformed(ActionEvent e) {
        ResultViewer rv = new ResultViewer(this);
        AppTools.sizeAndPosition(rv, this);
        rv.show();
    }

    void jMenuConsistencyInputWizard_actionPerformed(ActionEvent e) {
        // Both matrix dialogs need an existing consistency matrix. With false, checkCMatrix does
        // not test the entries, so the wizard also opens on a matrix with invalid fields.
        if(!checkCMatrix(false)) return;
        
        // The wizard receives sms.prj itself, the same object this frame saves and exports.
        ConsistencyMatrixWizard cmWizard = new ConsistencyMatrixWizard(this, sms.prj);
        AppTools.sizeAndPosition(cmWizard, this);
        cmWizard.show();
    }

    void jMenuEditConsistencyMatrix_actionPerformed(ActionEvent e) {
        if(!checkCMatrix(false)) return;

        ConsistencyMatrixEdit cmEdit = new ConsistencyMatrixEdit(this, sms.prj);
        AppTools.sizeAndPosition(cmEdit, this);
        cmEdit.show();
    }

    /**
     * Asks for a destination through the CSV filter and passes the path through checkExtension for
     * the CSV type. It then hands the project and file to CMatrixToCSV. A false result shows an
     * error dialog, and the user can retry through the menu; success is logged to the text area.
     */
    void jMenuMatrixCSVExport_actionPerformed(ActionEvent e) {
        JFileChooser jfc = new JFileChooser();
        CMatrixToCSV csvExporter = new CMatrixToCSV();

        jfc.setFileFilter(new MyFileFilter(MyFileFilter.SM_EXPORT_CMATRIX_TO_CSV));
        jfc.setDialogTitle("Choose Destination for CSV Export Data");
        if(jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
            return;

        File theFile = jfc.getSelectedFile();
        theFile = new File(MyFileFilter.checkExtension(theFile.getAbsolutePath(),
                                                        MyFileFilter.SM_EXPORT_CMATRIX_TO_CSV));
        if(!csvExporter.doExport(sms.prj, theFile))
            JOptionPane.showMessageDialog(null, "Export failed. Please try again with a different destination file.", "CSV Export Failed", JOptionPane.ERROR_MESSAGE);
        else
            System.out.println("Export successful: "+theFile.getAbsolutePath());
    }

    /**
     * Sets the chosen path, passed through checkExtension for the project type, as the project's
     * file name and then calls Save. Save therefore sees a non-null name and writes directly
     * instead of coming back here. Cancelling the chooser leaves the file name as it was.
     */
    void jMenuFileSaveProjectAs_actionPerformed(ActionEvent e) {
        JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(new MyFileFilter(MyFileFilter.SM_PROJECT_DATA));
        if(jfc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
            return;

        File theFile = jfc.getSelectedFile();
        sms.prj.setFileName(MyFileFilter.checkExtension(theFile.getAbsolutePath(),
                                                        MyFileFilter.SM_PROJECT_DATA));
        jMenuFileSaveProject_actionPerformed(e);
    }


    /**
     * Returns false after an error dialog when sms reports no consistency matrix, which the
     * message ties to having fewer than two key factors. With checkValidity true, it also rejects
     * a matrix whose entries fail isCMatrixValid. Both callers in this class pass false.
     */
    private boolean checkCMatrix(boolean checkValidity) {
        if (!sms.doesCMatrixExist())
                {
                JOptionPane.showMessageDialog(null, "Consistency Matrix only exists for projects that define at least two KeyFactors!", "No valid project loaded", JOptionPane.ERROR_MESSAGE);
                return false;
                }

        if(checkValidity)
            if (!sms.isCMatrixValid())
                    {
                    JOptionPane.showMessageDialog(null, "One or several fields in Consistency Matrix contain invalid entries!", "Consistency Matrix contains invalid fields", JOptionPane.ERROR_MESSAGE);
                    return false;
                    }
        return true;
    }

}

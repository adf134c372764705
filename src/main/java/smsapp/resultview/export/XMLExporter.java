/*
 * Writes a result list as HTML, XML or plain text by building the whole document in a StringBuffer
 * and then saving it as UTF-8. doExport walks the summary values and each projection bundle,
 * calling open, item and close with a nesting level and an XML tag. Each helper switches on the
 * format held in exportTo. Both fields are set anew at the start of every doExport call and shared
 * by the helpers during that call.
 */
package smsapp.resultview.export;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;

import smsdata.KeyFactor;
import smsdata.KeyFactorRoot;
import smsdata.ProjectionBundle;
import smsdata.ResultData;
import smsdata.Variant;

/**
 * Exports a result list to HTML, plain text or XML.
 */
public class XMLExporter
{
	/**
	 * Any exportTo other than these two codes produces plain text.
	 */
	private static final int EXPORT_TO_HTML = 0;
	private static final int EXPORT_TO_XML = 2;

	private int exportTo;

	private StringBuffer buff;

	/**
	 * Writes the result list to a file.
	 * @param resultData the result list
	 * @param file the file to write
	 * @param exportTo 0 = HTML, 1 = plain text, 2 = XML
	 * @param exportDetails include {projections of each bundle, key factor descriptions,
	 *        projection descriptions, bundles containing wild cards, bundle comments, bundle values}
	 * @return false if the file could not be written
	 */
	public boolean doExport(ResultData resultData, File file, int exportTo, boolean[] exportDetails)
	{
		this.exportTo = exportTo;
		buff = new StringBuffer();
		if (exportTo == EXPORT_TO_HTML)
			buff.append("<html>\n<head><meta charset=\"UTF-8\"><title>Result List</title></head>\n<body>\n<h1>Result List</h1>\n");
		else if (exportTo == EXPORT_TO_XML)
			buff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<resultList>\n");
		else
			buff.append("Result List\n\n");
		int totalNo = resultData.getNoConsistVecs();
		item(1, "info", "Produced by", resultData.getInfoString());
		item(1, "listLength", "Length of result list", "" + resultData.getConsistentVectors().size());
		// A negative count of consistent combinations is written as n/a.
		item(1, "consistentCombinations", "Consistent combinations", (totalNo < 0) ? "n/a" : "" + totalNo);
		item(1, "allCombinations", "All combinations", "" + resultData.getNoCombinations());

		KeyFactorRoot kfRoot = resultData.getKeyFactors();
		for (Iterator it = resultData.getConsistentVectors().iterator(); it.hasNext(); )
		{
			ProjectionBundle pb = (ProjectionBundle) it.next();
			// exportDetails needs at least six entries; index 3 decides whether bundles holding a
			// wild card are written.
			if (pb.getContainsWc() && !exportDetails[3])
				continue;
			open(1, "projectionBundle", pb.getReadableName());
			if (exportDetails[4])
				item(2, "comment", "Comment", pb.getCommentString());
			if (exportDetails[5])
			{
				item(2, "consistency", "Consistency", "" + pb.getConsistency());
				item(2, "avgConsistency", "Average consistency", "" + pb.getAvgConsistency());
				item(2, "plausibility", "Plausibility", "" + pb.getPlausibility());
				item(2, "robustness", "Robustness", "" + pb.getRobustness());
				item(2, "partialInconsistencies", "Partial inconsistencies", "" + pb.getNoPartialInconsistencies());
				item(2, "cluster", "Cluster", "" + pb.getClusterNumber());
			}
			// Testing exportDetails[0] in the loop condition skips all projections when that
			// detail is off.
			for (Iterator idIt = pb.getConsistenIdList().iterator(); exportDetails[0] && idIt.hasNext(); )
			{
				int id = ((Integer) idIt.next()).intValue();
				// The id is a key that kfRoot resolves to both the key factor and the chosen
				// projection.
				KeyFactor kf = kfRoot.getKeyFactor(id);
				Variant var = kfRoot.getVariant(id);
				open(2, "projection", null);
				item(3, "keyFactor", "Key factor", kf.getName());
				if (exportDetails[1])
					item(3, "keyFactorDescription", "Key factor description", kf.getDescription());
				item(3, "futureProjection", "Future projection", var.getName());
				if (exportDetails[2])
					item(3, "projectionDescription", "Projection description", var.getDescription());
				close(2, "projection");
			}
			close(1, "projectionBundle");
		}
		// Plain text needs no closing part.
		buff.append((exportTo == EXPORT_TO_HTML) ? "</body>\n</html>\n" : (exportTo == EXPORT_TO_XML) ? "</resultList>\n" : "");

		// try-with-resources closes the writer; any failure while opening or writing is printed
		// and reported as false.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
		{
			out.write(buff.toString());
			return true;
		}
		catch (Exception exc)
		{
			System.out.println("Error: " + exc);
			return false;
		}
	}

	// starts a part, with a heading if a name is given
	private void open(int level, String tag, String name)
	{
		// HTML indents through the margin: level 2 gives a 2em left margin. Plain text starts a
		// part with a blank line and, if named, the name indented one level less.
		if (exportTo == EXPORT_TO_HTML)
			buff.append("<div style=\"margin:0.5em 0 0 " + (level - 1) * 2 + "em\">"
					+ ((name == null) ? "" : "<h2>" + escape(name) + "</h2>") + "\n");
		else if (exportTo == EXPORT_TO_XML)
			buff.append(indent(level) + "<" + tag + ((name == null) ? "" : " name=\"" + escape(name) + "\"") + ">\n");
		else
			buff.append((name == null) ? "\n" : "\n" + indent(level - 1) + name + "\n");
	}

	private void close(int level, String tag)
	{
		// Plain text has nothing to close.
		if (exportTo == EXPORT_TO_HTML)
			buff.append("</div>\n");
		else if (exportTo == EXPORT_TO_XML)
			buff.append(indent(level) + "</" + tag + ">\n");
	}

	// writes one labelled value
	private void item(int level, String tag, String label, String text)
	{
		// HTML ignores level and tag and escapes only the text, not the label; XML uses the tag
		// and ignores the label; plain text writes the raw text, with null as empty.
		if (exportTo == EXPORT_TO_HTML)
			buff.append("<b>" + label + ":</b> " + escape(text) + "<br>\n");
		else if (exportTo == EXPORT_TO_XML)
			buff.append(indent(level) + "<" + tag + ">" + escape(text) + "</" + tag + ">\n");
		else
			buff.append(indent(level - 1) + label + ": " + ((text == null) ? "" : text) + "\n");
	}

	private static String indent(int level)
	{
		// Two spaces per level, up to level 4; a higher level would run past the eight-space
		// string.
		return "        ".substring(0, 2 * level);
	}

	// escapes user text for HTML and XML
	private static String escape(String text)
	{
		if (text == null)
			return "";
		// The ampersand is replaced first so the entities added afterwards are not escaped again.
		// replaceAll takes regular expressions, but none of these four characters is special in
		// one.
		return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
	}
}

/*
 * Holds the genetic algorithm's settings as plain fields with defaults, read and written through
 * getters and setters. No setter checks its argument, so keeping probabilities within 0 to 1 and
 * counts positive is left to the caller. As the class is Serializable and no field is transient,
 * every field below is part of its serialized form.
 */
package smsengine.genscen;

import java.io.Serializable;

/**
 * The settings of the GenScen genetic algorithm. Saved and loaded as
 * .gas files.
 */
public class GenScenConfig implements Serializable {

	public static final int ROULETTE_WHEEL = 0;
	public static final int TOURNAMENT = 1;

	/**
	 * Defaults: a population of 50 evolved for 100 generations.
	 */
	private int popSize = 50;
	private int numGenerations = 100;
	private double xOverProb = 0.8;
	private double mutationProb = 0.05;
	/**
	 * Holds one of the two constants above, so the default is roulette wheel selection.
	 */
	private int selectionManager = ROULETTE_WHEEL;
	private boolean useElitism = true;
	private int noElitists = 2;
	private boolean useReArrange = false;
	private float fitMix = 0.0f;
	private boolean useRobustness = false;

	public int getPopSize() {
		return popSize;
	}

	public void setPopSize(int popSize) {
		this.popSize = popSize;
	}

	public int getNumGenerations() {
		return numGenerations;
	}

	public void setNumGenerations(int numGenerations) {
		this.numGenerations = numGenerations;
	}

	public double getXOverProb() {
		return xOverProb;
	}

	public void setXOverProb(double xOverProb) {
		this.xOverProb = xOverProb;
	}

	public double getMutationProb() {
		return mutationProb;
	}

	public void setMutationProb(double mutationProb) {
		this.mutationProb = mutationProb;
	}

	/** @return 0 for "RouletteWheel", 1 for "Tournament" */
	public int getSelectionManagerIndex() {
		return selectionManager;
	}

	/**
	 * Takes a plain int and stores any value; only 0 and 1 have the meanings the getter documents.
	 */
	public void setSelectionManager(int selectionManager) {
		this.selectionManager = selectionManager;
	}

	public boolean useElitism() {
		return useElitism;
	}

	public void setUseElitism(boolean useElitism) {
		this.useElitism = useElitism;
	}

	public int getNoElitists() {
		return noElitists;
	}

	public void setNoElitists(int noElitists) {
		this.noElitists = noElitists;
	}

	public boolean useReArrange() {
		return useReArrange;
	}

	public void setUseReArrange(boolean useReArrange) {
		this.useReArrange = useReArrange;
	}

	/** @return 0 for consistency only, 1 for plausibility only */
	public float getFitMix() {
		return fitMix;
	}

	public void setFitMix(float fitMix) {
		this.fitMix = fitMix;
	}

	public boolean useRobustness() {
		return useRobustness;
	}

	public void setUseRobustness(boolean useRobustness) {
		this.useRobustness = useRobustness;
	}
}

/*
 * Runs a genetic search over projection bundles, each candidate holding one projection index per
 * key factor. run starts from a random population and in each generation rates every candidate
 * with getFitness. It then breeds the next generation through selection, crossover and mutation,
 * with optional elitism and removal of duplicates. getFitness caches every evaluated candidate,
 * and after the last generation every consistent bundle in that cache becomes the result, not just
 * the final population. Progress reaches the StatusXChange as the generation number plus the best
 * and mean fitness.
 */
package smsengine.genscen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import smsdata.ConsistencyMatrix;
import smsdata.ProjectParameters;
import smsdata.ProjectionBundle;
import smsengine.ConsistencyAlgorithm;
import smsengine.StatusXChange;

/**
 * GenScen: a genetic algorithm searching consistent projection bundles.
 * A candidate holds one projection of each key factor (the index of the
 * projection within its key factor).
 */
public class GenScenAnalysis extends ConsistencyAlgorithm {

	private GenScenConfig cfg;
	private Random random = new Random();
	/** the highest plausibility possible */
	private double maxPlausibility;
	/** every candidate evaluated so far, keyed by its projections */
	private LinkedHashMap evaluated = new LinkedHashMap();

	public GenScenAnalysis(GenScenConfig cfg) {
		this.cfg = cfg;
	}

	public void setData(ConsistencyMatrix cMatrix, List plausibilities,
			ProjectParameters prjParas) {
		super.setData(cMatrix, plausibilities, prjParas);
		// maxPlausibility is the product of each key factor's highest plausibility, e.g. maxima
		// 0.5 and 0.4 give 0.2; getFitness scales plausibility by it.
		maxPlausibility = 1.0;
		for (int k = 0; k < kfRows.length; k++) {
			double max = 0.0;
			for (int v = 0; v < kfRows[k].length; v++)
				max = Math.max(max, getPlausibility(kfRows[k][v]));
			maxPlausibility *= max;
		}
	}

	/** sets the number of steps (generations) before the run starts */
	public void setStatusData(StatusXChange statusData) {
		super.setStatusData(statusData);
		// The status counts generations, while getNoStepsRequired counts evaluations.
		statusData.setNoSteps(cfg.getNumGenerations());
	}

	/** @return the number of evaluations: population size x generations */
	public long getNoStepsRequired(ConsistencyMatrix cm) {
		return (long)cfg.getPopSize() * cfg.getNumGenerations();
	}

	public void run() {
		// Clearing the cache keeps a second run from reusing the first run's candidates.
		evaluated.clear();
		statusData.setCurrentActivityDesc("evolving generations");
		int[][] population = new int[cfg.getPopSize()][];
		for (int i = 0; i < population.length; i++)
			population[i] = getRandomCandidate();

		for (int gen = 1; gen <= cfg.getNumGenerations(); gen++) {
			// An interrupt stops the search before the next generation; the bundles found so far
			// still become the result.
			if (Thread.currentThread().isInterrupted())
				break;
			double[] fitness = new double[population.length];
			double best = 0.0;
			double sum = 0.0;
			for (int i = 0; i < population.length; i++) {
				fitness[i] = getFitness(population[i]);
				best = Math.max(best, fitness[i]);
				sum += fitness[i];
			}
			statusData.setNoCurrentStep(gen);
			// Best and mean fitness are reported multiplied by 100 as ints, in a new array each
			// generation.
			statusData.setIndividualInfo(new int[] {(int)(best * 100),
					(int)(sum / population.length * 100)});
			// No breeding after the last generation, since its offspring would never be rated.
			if (gen < cfg.getNumGenerations())
				population = breed(population, fitness);
		}

		resultList = new ArrayList();
		// The LinkedHashMap keeps the order of first evaluation; Boolean.FALSE entries mark
		// inconsistent candidates and are skipped.
		for (Iterator it = evaluated.values().iterator(); it.hasNext(); ) {
			Object pb = it.next();
			if (pb instanceof ProjectionBundle)
				resultList.add(pb);
		}
	}

	/**
	 * The fitness of a candidate: its robustness, or the mix of its scaled
	 * average consistency and its relative plausibility; 0 if it holds a
	 * total inconsistency.
	 */
	protected double getFitness(int[] candidate) {
		// The key is the array's text, e.g. "[0, 2, 1]", so equal candidates share one entry.
		String key = Arrays.toString(candidate);
		if (!evaluated.containsKey(key)) {
			ProjectionBundle pb = evaluate(candidate);
			// A total inconsistency is stored as Boolean.FALSE so it is not evaluated again; its
			// fitness is 0.
			evaluated.put(key, pb == null ? (Object)Boolean.FALSE : pb);
		}
		Object value = evaluated.get(key);
		if (!(value instanceof ProjectionBundle))
			return 0.0;
		ProjectionBundle pb = (ProjectionBundle)value;
		if (cfg.useRobustness())
			return pb.getRobustness();
		// c scales the average consistency between the project's limits: 1.5 with limits -3 and 3
		// gives 0.75. The result mixes c and p by fitMix, e.g. 0.3 gives 0.7c + 0.3p.
		double c = (pb.getAvgConsistency() - prjParas.getLowerLimit())
				/ (prjParas.getUpperLimit() - prjParas.getLowerLimit());
		double p = maxPlausibility > 0.0 ? pb.getPlausibility() / maxPlausibility : 0.0;
		return (1 - cfg.getFitMix()) * c + cfg.getFitMix() * p;
	}

	/** builds the next generation */
	private int[][] breed(int[][] population, double[] fitness) {
		List next = new ArrayList();
		if (cfg.useElitism()) {
			// Elitism sorts indices by descending fitness and copies the fittest candidates
			// unchanged into the next generation.
			Integer[] order = new Integer[population.length];
			for (int i = 0; i < order.length; i++)
				order[i] = new Integer(i);
			final double[] fit = fitness;
			Arrays.sort(order, new Comparator() {
				public int compare(Object one, Object two) {
					return Double.compare(fit[((Integer)two).intValue()], fit[((Integer)one).intValue()]);
				}
			});
			for (int i = 0; i < Math.min(cfg.getNoElitists(), order.length); i++)
				next.add(population[order[i].intValue()].clone());
		}
		while (next.size() < population.length) {
			// Parents are cloned because crossover and mutate change arrays in place.
			int[] one = population[select(fitness)].clone();
			int[] two = population[select(fitness)].clone();
			if (random.nextDouble() < cfg.getXOverProb() && one.length > 1) {
				// cut lies in 1 to length-1, so both parts are non-empty; e.g. length 4 and cut 2
				// swap the projections of key factors 2 and 3.
				int cut = 1 + random.nextInt(one.length - 1);
				for (int k = cut; k < one.length; k++) {
					int swap = one[k];
					one[k] = two[k];
					two[k] = swap;
				}
			}
			next.add(mutate(one));
			// The second child is added only while room remains, keeping the population size.
			if (next.size() < population.length)
				next.add(mutate(two));
		}
		if (cfg.useReArrange()) {
			// A candidate equal to an earlier one is replaced by a random one, which is not itself
			// checked again.
			for (int i = 0; i < next.size(); i++)
				for (int j = 0; j < i; j++)
					if (Arrays.equals((int[])next.get(i), (int[])next.get(j))) {
						next.set(i, getRandomCandidate());
						break;
					}
		}
		return (int[][])next.toArray(new int[next.size()][]);
	}

	/** selects a parent by the configured selection */
	private int select(double[] fitness) {
		if (cfg.getSelectionManagerIndex() == GenScenConfig.TOURNAMENT) {
			// Tournament: the fitter of two random picks wins, with a tie going to the first.
			int one = random.nextInt(fitness.length);
			int two = random.nextInt(fitness.length);
			return fitness[one] >= fitness[two] ? one : two;
		}
		double total = 0.0;
		for (int i = 0; i < fitness.length; i++)
			total += fitness[i];
		if (total <= 0.0)
			return random.nextInt(fitness.length);
		// Roulette wheel: fitness [0.2, 0.5, 0.3] and r = 0.6 leave 0.4, then -0.1, so index 1 is
		// chosen. A total of 0 or less falls back to a uniform pick; the final return covers
		// rounding.
		double r = random.nextDouble() * total;
		for (int i = 0; i < fitness.length; i++) {
			r -= fitness[i];
			if (r < 0.0)
				return i;
		}
		return fitness.length - 1;
	}

	private int[] mutate(int[] candidate) {
		// Each projection is replaced, with the mutation probability, by a random one, which may
		// be the same.
		for (int k = 0; k < candidate.length; k++)
			if (random.nextDouble() < cfg.getMutationProb())
				candidate[k] = random.nextInt(kfRows[k].length);
		return candidate;
	}

	private int[] getRandomCandidate() {
		int[] candidate = new int[kfRows.length];
		for (int k = 0; k < candidate.length; k++)
			candidate[k] = random.nextInt(kfRows[k].length);
		return candidate;
	}
}

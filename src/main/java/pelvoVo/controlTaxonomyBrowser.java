/*
 * Drives a modal wizard that walks the taxonomy one scope at a time. The constructor loads the
 * classification elements and builds and shows the dialog on the event thread; the dialog then
 * calls back questionSelected, answerSelected, navigateOk and navigateToParent. Each change of
 * scope clears the selected answer and rebuilds the question list. The list joins the scope's
 * successors, with their attribute values, to the classification tree's questions, answers and
 * examples. A stack of earlier scopes lets the user step back.
 */
package pelvoVo;

import java.lang.reflect.InvocationTargetException;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.taxonomy.classificationElementsDomTree;
import xml.taxonomy.taxonomyDomTree;

/**
 * Controller of the taxonomy wizard. For the current scope it offers the questions of the scope's
 * attributes whose answers lead to a successor scope; navigating moves to that successor, and
 * reaching a domain ends the wizard and selects the domain in the taxonomy window.
 */
public class controlTaxonomyBrowser {

	private dialogTaxonomyBrowser dialog;
	private mediatorTaxonomy mediator;
	private taxonomyDomTree taxonomy_tree;
	private classificationElementsDomTree classification_tree;

	// Scopes visited before the current one, as {id, name}, for navigateToParent
	private Stack previous_scopes = new Stack();
	/**
	 * The scope being shown. selected_answer is the answer last chosen in it, and showScope clears
	 * it.
	 */
	private String current_scope_id;
	private String current_scope_name;
	private Answer selected_answer;

	public controlTaxonomyBrowser(final JFrame owner, mediatorTaxonomy taxonomy_mediator, taxonomyDomTree taxonomy,
			String scope_id, String scope_name) {
		mediator = taxonomy_mediator;
		taxonomy_tree = taxonomy;
		try {
			// If the classification elements cannot be read, the error is shown and the
			// constructor returns before any dialog is built, so no wizard appears.
			classification_tree = new classificationElementsDomTree();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "The classification elements could not be loaded.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		current_scope_id = scope_id;
		current_scope_name = scope_name;

		// The anonymous Thread below needs this reference, because inside it "this" is the Thread
		// and not the controller.
		final controlTaxonomyBrowser thisControl = this;
		try {
			// The dialog is built, filled and shown on the event thread; being modal, this call
			// returns when the wizard is closed.
			SwingUtilities.invokeAndWait(new Thread() {
				public void run() {
					dialog = new dialogTaxonomyBrowser(owner, thisControl);
					// showScope writes to dialog, so it can only run after the dialog has been
					// assigned on the line above.
					showScope();
					dialog.setVisible(true);
				}
			});
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}
	}

	public void questionSelected(Object question) {
		Question selected = (Question) question;
		// The dialog passes list items as Object. The chosen question supplies its own answers and
		// detail text.
		dialog.setAnswers(selected.getAnswers());
		dialog.setQuestionDetail(selected.getDetailHTML());
	}

	public void answerSelected(Object answer) {
		selected_answer = (Answer) answer;
		dialog.setAnswerDetail(selected_answer.getDetailHTML());
		dialog.setExamples(selected_answer.getHTMLExamplesVector());
		Successor target = selected_answer.getTargetScope();
		// When no successor holds the answer's attribute value, the dialog is given a null
		// successor name.
		dialog.setSuccessor(target == null ? null : target.getName());
	}

	public void navigateOk() {
		Successor target = selected_answer.getTargetScope();
		// The kind of the target decides the next step: a domain closes the wizard and selects the
		// domain in the taxonomy window, while any other kind becomes the new current scope.
		if (taxonomy_tree.getKind(target.getId()).equals("domain")) {
			dialog.dispose();
			mediator.selectScope(target.getId());
		} else {
			// The current scope is pushed before it is replaced, so that navigateToParent can
			// restore exactly this id and name.
			previous_scopes.push(new String[] {current_scope_id, current_scope_name});
			current_scope_id = target.getId();
			current_scope_name = target.getName();
			showScope();
		}
	}

	public void navigateToParent() {
		// pop throws EmptyStackException on an empty stack. The parent button is enabled only
		// while the stack holds a scope (see showScope).
		String[] parent = (String[]) previous_scopes.pop();
		current_scope_id = parent[0];
		current_scope_name = parent[1];
		showScope();
	}

	private void showScope() {
		selected_answer = null;
		dialog.updateTitle(current_scope_name);
		// The parent button is enabled only when there is an earlier scope to return to.
		dialog.updateParentEnabled(!previous_scopes.isEmpty());
		dialog.setQuestions(getValidQuestions());
	}

	/**
	 * The questions of the current scope's attributes, each with its answers and their examples;
	 * an answer leads to the successor that holds its attribute value.
	 */
	private Vector getValidQuestions() {
		Vector successors = new Vector(0);
		NameIdList successor_list = new NameIdList(0);
		// First each successor of the current scope is collected together with its attribute
		// values, so that answers can be matched to successors by value.
		taxonomy_tree.getSuccessors(successor_list, current_scope_id);
		for (successor_list.prepareListIterator(); successor_list.iteratorHasNext(); successor_list.prepareIteratorNext()) {
			AttributeValueList attributes_values = new AttributeValueList(0);
			taxonomy_tree.getScopeAttributesValues(successor_list.getCurrentId(), attributes_values);
			successors.add(new Successor(successor_list.getCurrentId(), successor_list.getCurrentName(), attributes_values));
		}

		Vector questions = new Vector(0);
		NameIdList attributes = new NameIdList(0);
		// Every attribute of the current scope, and every question the classification tree holds
		// for that attribute, is turned into a candidate Question.
		taxonomy_tree.getAllAttributes(attributes, current_scope_id);
		for (attributes.prepareListIterator(); attributes.iteratorHasNext(); attributes.prepareIteratorNext()) {
			String attribute_id = attributes.getCurrentId();
			NameIdList question_list = new NameIdList(0);
			classification_tree.getQuestions(question_list, attribute_id);
			for (question_list.prepareListIterator(); question_list.iteratorHasNext(); question_list.prepareIteratorNext()) {
				String question_id = question_list.getCurrentId();
				AttributeValueList question_details = new AttributeValueList(0);
				classification_tree.getQuestionsById(question_id, question_details);
				Question question = new Question(attribute_id, question_id, question_list.getCurrentName(),
						question_details.getValueByAttribute("explanation"));
				addAnswers(question, successors);
				// Only questions that pass isValidQuestion, after their answers have been added,
				// are offered.
				if (question.isValidQuestion()) {
					questions.add(question);
				}
			}
		}
		return questions;
	}

	private void addAnswers(Question question, Vector successors) {
		NameIdList answer_list = new NameIdList(0);
		classification_tree.getAnswers(answer_list, question.getAttributeId(), question.getQuestionId());
		for (answer_list.prepareListIterator(); answer_list.iteratorHasNext(); answer_list.prepareIteratorNext()) {
			String answer_id = answer_list.getCurrentId();
			AttributeValueList answer_details = new AttributeValueList(0);
			classification_tree.getAnswersById(answer_id, answer_details);
			Answer answer = new Answer(question, answer_id, answer_list.getCurrentName(),
					answer_details.getValueByAttribute("explanation"), answer_details.getValueByAttribute("id_value"));

			NameIdList example_list = new NameIdList(0);
			// The answer's examples are looked up by attribute, question and answer id, and their
			// explanations are kept for the dialog.
			classification_tree.getExemples(example_list, question.getAttributeId(), question.getQuestionId(), answer_id);
			for (example_list.prepareListIterator(); example_list.iteratorHasNext(); example_list.prepareIteratorNext()) {
				AttributeValueList example_details = new AttributeValueList(0);
				classification_tree.getExemplesById(example_list.getCurrentId(), example_details);
				answer.addExample(new Example(example_list.getCurrentId(), example_list.getCurrentName(),
						example_details.getValueByAttribute("explanation")));
			}
			// Every successor whose attribute values contain this question's attribute paired with
			// the answer's value id becomes a target. For example, an answer with value id v links
			// to each successor holding (attribute, v).
			for (int i = 0; i < successors.size(); i++) {
				Successor successor = (Successor) successors.get(i);
				if (successor.containsAttVal(question.getAttributeId(), answer.getValueId())) {
					answer.addTargetScope(successor);
				}
			}
			// The answer is added to its question only after its examples and targets have been
			// attached.
			question.addAnswer(answer);
		}
	}
}

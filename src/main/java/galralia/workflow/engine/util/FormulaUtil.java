/*
 * Parses and evaluates condition and arithmetic formulas whose variables get their values as
 * strings, in the order the variables appear. getVariable lists those variables, and checkFormula
 * evaluates with placeholder values to test the syntax. eval, getResult and displayFormula all go
 * through _parse, which tokenizes with FormulaParser and runs a shunting-yard pass, with extra
 * stacks that count function arguments and gather parenthesized lists. _linkChildNode turns the
 * resulting postfix stack into a tree of Node objects, and Node.doIt evaluates it bottom-up using
 * BigDecimal arithmetic, boolean logic, list membership or a FormulaEvalFunction class named by
 * the operator. Each call builds a new parser and new stacks, so no parse state is kept between
 * calls.
 */
package galralia.workflow.engine.util;

import galralia.corebanking.frm.app.BizApplicationException;
import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;

import bxm.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Not a static utility: every method and both inner classes need an instance, since Node reads
 * logger and SCALE from the enclosing object.
 */
public final class FormulaUtil {
    
    /**
     * Used by Node to log at debug level when an evaluator class cannot be instantiated.
     */
    final Logger logger = LoggerFactory.getLogger(this.getClass());
 
    /**
     * Separates function arguments and list items; next() also treats a '-' after it as a sign.
     */
    private static final char SERPERATER = ',';
    /**
     * Decimal places kept by division, which rounds with ROUND_HALF_DOWN, so 1 / 3 gives
     * 0.3333333333.
     */
    private final int SCALE = 10;
    
    /**
    * 변수 추출
    * @param @String inFormula : 수식
    * @return List<String> : 변수목록
    */
    public List<String> getVariable(String inFormula) throws BizApplicationException{
        // Trimming comes before the emptiness check, so a formula of only spaces is also rejected
        // with AAPCME0006; a null formula throws NullPointerException at trim.
        inFormula = inFormula.trim();
        if (StringUtils.isEmpty(inFormula)) {
            throw new BizApplicationException("AAPCME0006",new Object[] {"@formula"});
        }
        List<String> variables = new ArrayList<String>();
        for(int i = 0; i < inFormula.length(); i++){
        	char ch = inFormula.charAt(i);
        	// Quoted text is skipped up to the matching quote so that prefix characters inside it
        	// are not read as variables.
        	if(ch == '\'' || ch == '\"'){
        		while(++i < inFormula.length() && inFormula.charAt(i) != ch);
        	}else if(FormulaOperandPrefix.isValid(inFormula.charAt(i))){
	        	// The buffer is sized to the whole formula because no variable can be longer; j
	        	// ends on the index of the variable's last character.
	        	char[] variable = new char[inFormula.length()];
	        	int j = 0;
	        	variable[j] = inFormula.charAt(i);
	        	// A variable runs from its prefix through letters, digits and dots, as in
	        	// #ST.dpstAmt; the character that stops it is then passed over by the for loop's
	        	// i++.
	        	while(++i < inFormula.length() && _isValid(inFormula.charAt(i))){
	        		variable[++j] = inFormula.charAt(i);
	        	}
	        	char[] variableCopy = new char[j + 1];
	        	for(int k = 0; k <= j; k++){
	        		variableCopy[k] = variable[k];
	        	}
	        	variables.add(String.copyValueOf(variableCopy));
        	}
        }
        // Variables come in order of appearance with duplicates kept, which is the order in which
        // _parse consumes its operands.
        return variables; 
    }
    
    /**
     * 수식유효성 검증
     * @param @String inFormula : 수식
     * @return Boolean : 유효: true, 유효하지 않음: false
     */
    public Boolean checkFormula(String inFormula) throws BizApplicationException{
        // Placeholder operand values let the formula be parsed and evaluated without real data;
        // getVariable also rejects an empty formula at this point.
        List<String> operandList = getVariable(inFormula);
        ArrayList<String> operand = new ArrayList<String>();
        for(String variable : operandList){
            // Reads the two characters after the prefix, e.g. RL from #RL.1354532.3, so every
            // variable must be at least three characters long or substring throws.
            String tmp = variable.substring(1, 3);
            // RULE_TYPE and CLASS_TYPE variables get "true" so the logical operators accept them;
            // all others get "1", a number for arithmetic and comparisons.
            if(tmp.equalsIgnoreCase(FormulaEnum.RULE_TYPE.getValue()) || tmp.equalsIgnoreCase(FormulaEnum.CLASS_TYPE.getValue())){
                operand.add("true");
            }
            else{
                operand.add("1");
            }
        }
        // eval gives null when _parse rejects the parentheses or commas or when an evaluator
        // yields null; other syntax and operand errors are thrown rather than turned into false.
        if(eval(inFormula, operand) != null)
            return true;
        else 
            return false;
    }

    /**
     * 변수 유효성 검증
     * @param @Character ch : 변수코드
     * @return Boolean : 유효: true, 유효하지 않음: false
     */    
    private Boolean _isValid(Character ch){
    	// The characters allowed after a variable's prefix, both here and in FormulaParser.next:
    	// letters (non-ASCII ones included), digits and dots.
    	if(Character.isLetter(ch) || Character.isDigit(ch) || ch == '.'){
    		return true;
    	}
    	return false;
    }
    
    /**
     * 수식계산 수행
     * @param @String inFormula : 수식
     * @param @List<String> operands : 값
     * @return Object : 계산결과
     */    
    public Object eval(String inFormula, List<String> operands){
        // The tree is rebuilt on every call; null means _parse found a parenthesis or comma out of
        // place.
        Node node = _buildNode(inFormula, operands);
        if(node == null)
            return null;
        // The result is a BigDecimal, Boolean, String, list or evaluator result, depending on the
        // root; a formula made of a single operand returns that operand's string unchanged.
        return node.doIt();
    }
    
    public Boolean getResult(String inFormula, List<String> operands){
        Object rtn = eval(inFormula, operands);
        // A lone "true" or "false" operand (a #RL or #CL value) counts as that value; any other
        // non-Boolean result, a number or null included, counts as false.
        if(rtn instanceof Boolean)
            return (Boolean)rtn;
        else 
            return Boolean.TRUE.toString().equals(rtn);
    }
    
    public String displayFormula(String inFormula, List<String> operands){
        Node node = _buildNode(inFormula, operands);
        if(node == null){
            return null;
        }
        // Prints the tree in prefix order with each node padded by spaces; children are stored
        // last operand first, so 5 - 3 displays as " -  3  5 ".
        return node.displayFormula();
    }
    
    /**
     * 수식 처리를 위한 Tree 생성
     * @param @String inFormula: 수식
     * @param @List<String> operands : 변수 목록
     * @return Node : 수식 Tree
     */   
    private Node _buildNode(String inFormula, List<String> operands){
        return _parse(inFormula, operands);
    }
    
    /**
     * 수식 처리를 위한 Tree 생성
     * @param @String inFormula: 수식
     * @param @List<String> operands : 변수 목록
     * @return Node : 수식 Tree
     */     
    private Node _parse(String inFormula, List<String> operands) {         
        // operatorStack holds pending operators and '(' markers; outputStack collects operands and
        // operators in postfix order, with the last one on top.
        Deque<Node> operatorStack = new ArrayDeque<Node>();  
        Deque<Node> outputStack  = new ArrayDeque<Node>();
        // wereValueStack has one entry per open function call or list, telling whether the current
        // argument slot has received a value yet; argCntStack counts the arguments already closed
        // by commas.
        Deque<Node> wereValueStack = new ArrayDeque<Node>();
        Deque<Integer> argCntStack  = new ArrayDeque<Integer>();

        FormulaParser parser = new FormulaParser();
        // The inner parser's fields are set directly, and each call gets a fresh parser that
        // starts at the first character.
        parser.src = inFormula.toCharArray();
        parser.index = 0;

        String token;
        // Each variable token takes the next operand, so operands must follow the order that
        // getVariable returns.
        int operandIx = 0;
        while (parser.hasNext()){
            token = parser.next();
            System.out.println("token : " + token);
            // Quoted text becomes a leaf with its quotes stripped, so 'STDA' gives STDA, and it
            // never consumes an operand.
            if (token.charAt(0) == '\"' || token.charAt(0) == '\''){
                Node node = new Node();
                node.value = token.substring(1, token.length()-1);
                outputStack.push(node);
                // Inside a call or list, the top slot is replaced by a true marker so that the
                // next comma or ')' counts this argument.
                if (!wereValueStack.isEmpty()) {
                    wereValueStack.pop();
                    Node valueNode = new Node();
                    valueNode.wereValue = true;
                    wereValueStack.push(valueNode);
                }
            }
            else if (Character.isDigit(token.charAt(0)) || (token.charAt(0) == '-' && token.length() > 1)  || FormulaOperandPrefix.isValid(token.charAt(0))) {
                // Numbers, signed tokens and variables land here; a lone '-' is left to the
                // operator branch as subtraction.
                Node node = new Node();
                if(FormulaOperandPrefix.isValid(token.charAt(0))){
                    node.value = operands.get(operandIx++);
                }else if(token.charAt(0) == '-' && FormulaOperandPrefix.isValid(token.charAt(1))){
                	// A token like -#a takes the next operand and negates it, so that operand must
                	// parse as a BigDecimal: "12.5" gives "-12.5".
                	node.value = new BigDecimal(operands.get(operandIx++)).negate().toString();
                }
                else
                    node.value = BigDecimal.valueOf(Double.parseDouble(token)).toString();
                // A literal went through double first, so 10000 is pushed as "10000.0"; later
                // comparisons use compareTo, which ignores that scale.
                outputStack.push(node);
                if (!wereValueStack.isEmpty()) {
                    wereValueStack.pop();
                    Node valueNode = new Node();
                    valueNode.wereValue = true;
                    wereValueStack.push(valueNode);
                }
            }else{
                // A comma moves operators to output back to the nearest '('; with no '(' open the
                // formula is rejected by returning null.
                if(token.charAt(0) == SERPERATER){
                    while (!operatorStack.isEmpty() && operatorStack.peek().operator != FormulaOperator.leftParen) {
                        outputStack.push(operatorStack.pop());
                    }
                    if (operatorStack.isEmpty()) {
                        return null; 
                    }
                    // A filled slot adds one to the argument count, and a fresh empty slot is
                    // opened for the next argument.
                    if (wereValueStack.pop().wereValue) {
                        argCntStack.push(argCntStack.pop() + 1);
                    }
                    Node wereValueNode = new Node();
                    wereValueNode.wereValue = false;
                    wereValueStack.push(wereValueNode); 
                }
                if(FormulaOperator.isValid(token)){
                    FormulaOperator operator = FormulaOperator.getEnum(token); 
                    // '(' is only a marker; it is pushed here, and continue skips the shared push
                    // further down.
                    if(operator.equals(FormulaOperator.leftParen)){
                        Node node = new Node();
                        node.operator = FormulaOperator.leftParen;
                        operatorStack.push(node);
                        continue;
                    }else if(operator.equals(FormulaOperator.rightParen)) {
                        // Pops everything back to the matching '(' and returns null when none is
                        // open.
                        while (!operatorStack.isEmpty() && operatorStack.peek().operator != FormulaOperator.leftParen) {
                            outputStack.push(operatorStack.pop()); 
                        }
                        if (operatorStack.isEmpty()) {
                            return null; 
                        }
                        operatorStack.pop(); 
                        // A function just below the '(' closes its call with the comma count, plus
                        // one if the last slot holds a value, so max() gets 0 and max(#a, #b) gets
                        // 2.
                        if (!operatorStack.isEmpty() && operatorStack.peek().operator.isFunction()) {
                            Node node = operatorStack.pop();
                            if (wereValueStack.pop().wereValue) {
                                node.argCnt = argCntStack.pop() + 1;
                            } else {
                                node.argCnt = argCntStack.pop();
                            }
                            outputStack.push(node);
                        }
                        else if (!operatorStack.isEmpty() && operatorStack.peek().operator.isArray()) {
                            // For an isArray operator the items are folded into one leaf holding a
                            // List, always counting one more than the commas; they are popped, so
                            // ('103', 'STDA') becomes [STDA, 103]. The operator stays on
                            // operatorStack and later takes this leaf as its right operand.
                            int argCnt = argCntStack.pop() + 1;
                            System.out.println("argCnt : "+argCnt);
                            List<Object> list  = new ArrayList<Object>();
                            Node node = new Node();
                            for(int i = 0; i < argCnt; i++){
                            	list.add(outputStack.pop().value);
                            }
                            node.value=list;
                            outputStack.push(node);
                        }
                        continue;
                    }else if (operator.isFunction()) {
                        // A function call is itself a value for any enclosing call, so the outer
                        // slot is marked filled before a zero count and a new empty slot are
                        // opened for its own arguments.
                        argCntStack.push(0);
                        if (!wereValueStack.isEmpty()) {
                          Node valueNode = wereValueStack.pop();
                          valueNode.wereValue = true;
                          wereValueStack.push(valueNode); 
                        }
                        Node valueNode = new Node();
                        valueNode.wereValue = false;
                        wereValueStack.push(valueNode); 
                     } else if(FormulaOperator.COMPARE_OP_IN.equals(operator) || FormulaOperator.COMPARE_OP_NI.equals(operator)){
                        // IN and NI take their precedence like the other comparisons, so "#a + 1 IN
                        // (3, 4)" compares the sum.
                        while (!operatorStack.isEmpty()
                                && operator.getPrecedence() >= operatorStack.peek().operator.getPrecedence()
                                && operatorStack.peek().operator != FormulaOperator.leftParen){
                            outputStack.push(operatorStack.pop()); 
                        }
                        // Like a function, IN and NI open a count and a slot so that commas can
                        // count the items of their parenthesized list.
                        argCntStack.push(0);
                        if (!wereValueStack.isEmpty()) {
                            Node valueNode = wereValueStack.pop();
                            valueNode.wereValue = true;
                            wereValueStack.push(valueNode); 
                        }
                        Node valueNode = new Node();
                        valueNode.wereValue = false;
                        wereValueStack.push(valueNode);
                    }else{
                        // Pops operators whose precedence number is lower or equal, so smaller
                        // numbers bind tighter and equal ones group left: 5 - 3 - 1 gives (5 - 3)
                        // - 1 = 1.
                        while (!operatorStack.isEmpty()
                                && operator.getPrecedence() >= operatorStack.peek().operator.getPrecedence()
                                && operatorStack.peek().operator != FormulaOperator.leftParen){
                            outputStack.push(operatorStack.pop()); 
                        }
                    }
                    // Every operator except '(' and ')' ends up here and waits on operatorStack.
                    Node node = new Node();
                    node.operator = operator;
                    operatorStack.push(node);
                }
            }
        }
        _printDeque("operatorStack", operatorStack);
        _printDeque("outputStack", outputStack);
        // Leftover operators move to output; a '(' still open means unbalanced parentheses, and
        // null is returned.
        if (!operatorStack.isEmpty()) {
            while (!operatorStack.isEmpty()) {
                if (operatorStack.peek().operator == FormulaOperator.leftParen) {
                    return null; 
                }
                outputStack.push(operatorStack.pop());
            }
        }
        // The top of outputStack is the last operator applied and so becomes the root; for an
        // empty formula nothing is here, and pop throws NoSuchElementException.
        Node headerNode = outputStack.pop();
        Node node = _linkChildNode(headerNode, outputStack);           
        // Anything left after linking means there are more operands than the operators use, e.g.
        // two numbers with nothing between them.
        if (outputStack.size() > 0) {
            throw new WorkflowException(Message.wflow_invalid_operands);
        }
        return node;
    }
    
    /**
     * Rebuilds the tree top-down from the postfix stack; each child is linked recursively before
     * the next pop, so a child's whole subtree is consumed before its sibling.
     */
    private Node _linkChildNode(Node parentNode, Deque<Node> outputStack){
        if(parentNode.operator != null){
            parentNode.nodes = new ArrayList<Node>();
            // A function takes argCnt children, last argument first; too few nodes on the stack
            // make pop throw NoSuchElementException.
            if(parentNode.operator.isFunction()){
                for(int i = 0; i < parentNode.argCnt; i++){
                    Node childNode = outputStack.pop();
                    childNode = _linkChildNode(childNode, outputStack);
                    parentNode.nodes.add(childNode);                    
                }
                return parentNode;
            }
            // Every other operator takes exactly two children, right operand first, so
            // nodes.get(1) is the left operand.
            Node childNode = outputStack.pop();
            childNode =_linkChildNode(childNode, outputStack);
            parentNode.nodes.add(childNode);
            childNode = outputStack.pop();
            childNode =_linkChildNode(childNode, outputStack);
            parentNode.nodes.add(childNode);
        }
        return parentNode;
    }
    
    /**
     * next skips leading spaces without stopping at the end of src, so hasNext must return true
     * before each call to next.
     */
    public class FormulaParser {

        private char[] src;
        private int index = 0;

        public Boolean hasNext(){
        	// Scans past spaces on a copy of index, so calling it consumes nothing; only ' '
        	// counts as a space.
        	int tmp = index;
        	while(tmp < src.length && src[tmp] == ' '){
        		tmp++;
        	}
        	if((src.length > tmp)){
        		return true;
        	}
        	return false;
        }

        /**
		 * @return String : 수식의 문자열을 한단어씩 리턴
		 */
		public String next(){
        	while(src[index] == ' '){
        		index++;
        	}

        	if (src.length == index) {
				return null;
			}
			int firstCharIndex = index;
			// The last character before this token other than a space, or -1 at the start: a '-'
			// after '(', ',' or any arithmetic, comparison or logical operator is read as a sign.
			int prev = index - 1;
			while (prev >= 0 && src[prev] == ' ') prev--;
			boolean sign = prev < 0 || ("(*/+-=<>&|" + SERPERATER).indexOf(src[prev]) >= 0;

        	// A variable token is its prefix plus the following letters, digits and dots, which
        	// matches getVariable.
        	if(FormulaOperandPrefix.isValid(src[index])){//변수 체크
        		while(++index < src.length && _isValid(src[index]));
				return String.valueOf(src, firstCharIndex, index - firstCharIndex);
        	}else if (src[index] == '\"') {//ETC 문자열
            	while (++index < src.length && src[index] != '\"');
            	// Steps past the closing quote so the token keeps both quotes: "a b" is returned
            	// as five characters.
            	index++;
				return String.valueOf(src, firstCharIndex, index - firstCharIndex);
			} else if (src[index] == '\'') {
				while (++index < src.length && src[index] != '\'');
				index++;
				return String.valueOf(src, firstCharIndex, index - firstCharIndex);
			} else if ((src[index] == '>' || src[index] == '<') && (index + 1 < src.length) && src[index + 1] == '=') { //GE or LE
				index += 2;
				return String.valueOf(src, firstCharIndex, index - firstCharIndex);
			} else if (src[index] == '-' && FormulaOperandPrefix.isValid(src[index + 1])) {
				if (sign) {
					index += 1;
					while (++index < src.length && _isValid(src[index]));
					return String.valueOf(src, firstCharIndex, index - firstCharIndex);
				}
				return String.valueOf(src[index++]);
			} else if (src[index] == '-' && Character.isDigit(src[index + 1])) { //negative Number
            	if(sign){
                	while (++index < src.length && (Character.isDigit(src[index]) || (src[index] == '.')));
                	return String.valueOf(src, firstCharIndex, index - firstCharIndex);
                }
                return String.valueOf(src[index++]);
			} else if (Character.isDigit(src[index])) {//숫자 체크
        		while(++index < src.length && (Character.isDigit(src[index]) || (src[index] == '.')));
				// Digits and dots form one token, so 1.5 stays whole; 1.2.3 is also one token here
				// and fails later in Double.parseDouble.
				return String.valueOf(src, firstCharIndex, index - firstCharIndex);
        	}
        	// Any other character starts a candidate that grows one character at a time, and the
        	// first prefix FormulaOperator accepts is returned as the operator token.
        	if (src[index] != '(' && src[index] != ')' && src[index] != '*' && src[index] != '/'
				&& src[index] != '+' && src[index] != '-' && src[index] != SERPERATER){//연산자 체크
           		while(index < src.length ){
           			if(FormulaOperator.isValid(String.valueOf(src, firstCharIndex, index - firstCharIndex))){
           				return String.valueOf(src, firstCharIndex, index - firstCharIndex);
           			}
           			index++;
           		}
        	}else{
				// ( ) * / + - and the comma are always one-character tokens.
				return String.valueOf(src[index++]);
			}
        	
        	// When no operator prefix matches, the rest of the formula is consumed and reported in
        	// the exception.
        	index = src.length;
        	throw new WorkflowException(Message.wflow_invalid_formula, String.valueOf(src, firstCharIndex, index - firstCharIndex));
        }
    }
    
    /**
     * A leaf node has value set (a String, or a List for a gathered list), and an inner node has
     * an operator and its children; argCnt and wereValue are used only by _parse, the latter on
     * marker nodes in wereValueStack.
     */
    public class Node {

        FormulaOperator operator;
        ArrayList<Node> nodes;
        Object value;
        int argCnt = 0;
        Boolean wereValue = false;
        
        protected String displayFormula() {
            if (value != null){
                return " "+value+" ";
            }
            else{
                String displayFormula = " "+operator.getValue()+" ";
                for (Node node : this.nodes){
                    displayFormula = displayFormula.concat(node.displayFormula());
                }
                return displayFormula;
            }
        } 

        public Object doIt() {
            // Leaves return their stored value unchanged, so numbers stay strings until an
            // operator converts them.
            if (value != null){
            	return value;
            }
            else {
            	List<Object> values = new ArrayList<Object>();
                // Children are evaluated in stored order, so values.get(0) is the right or last
                // operand and values.get(1) the left or second-to-last.
                for (Node node : this.nodes){
                    values.add(node.doIt());
                }             
                
                return _evaluate(operator, values);
            }
        }

        private BigDecimal _getBigDecimal(Object o)
        {
        	// Boolean, List and non-numeric text give null, which the operator cases treat as not
        	// a number; a String is parsed, so "10000.0" gives 10000.0 and "STDA" gives null.
        	if(o instanceof BigDecimal)
				return (BigDecimal) o;
            else if(o instanceof Number){
                Number number = (Number) o;
                return new BigDecimal(number.toString());
            }else if(o instanceof String){
            	String text = (String)o;
            	return getBigDecimal(text);
            }
            return null;
        }
        
        /**
         * NumberFormatException turns into null so that non-numeric text can still be compared as
         * a string.
         */
        private BigDecimal getBigDecimal(String text){
			BigDecimal bigdecimal = null;
            try{
                bigdecimal = new BigDecimal(text);
            }catch(NumberFormatException e){
                bigdecimal = null;
            }
            return bigdecimal;
        }
        
        private String _getString(Object o){
            // Uses toString, so a Boolean or a list compares as its printed text.
            return o.toString();
        }
        
        private Boolean _getBoolean(Object o){
            // Only a Boolean or the exact lowercase text true or false counts; "TRUE" or "1" give
            // null.
            if(o instanceof Boolean){
                return (Boolean) o;
            }else if(o instanceof String){
                String text = (String)o;
                if(text.equals(Boolean.TRUE.toString())){
                    return Boolean.TRUE;
                }else if(text.equals(Boolean.FALSE.toString())){
                    return Boolean.FALSE;
                }
            }
            return null;
        }
        
        private Object _evaluate(FormulaOperator op, List<Object> values) {
            // Both values are read up front, so every operator, functions included, needs at least
            // two child values; with a single child values.get(1) throws
            // IndexOutOfBoundsException.
            Boolean bvalue1 = this._getBoolean(values.get(1));
            Boolean bvalue0 = this._getBoolean(values.get(0));
            BigDecimal value1 = this._getBigDecimal(values.get(1));
            BigDecimal value0 = this._getBigDecimal(values.get(0));
            String value1_string = this._getString(values.get(1));
            String value0_string = this._getString(values.get(0));
            List<Object> list = null;
            
            // Operators without an evaluator class are handled in this switch; the rest are
            // delegated below.
            if(op.getEvalClass() == null){
                switch (op) {
                  // value1 is the left operand, so minus computes 5 - 3 = 2 from values [3, 5]. If
                  // either side is not numeric, plus, minus and multiply fall through to the
                  // divide case and throw wflow_invalid_operands.
                  case plus: 
                    if(value1 != null && value0 != null){
                        return value1.add(value0);
                    } 
                  case minus:
                      if(value1 != null && value0 != null){
                          return value1.subtract(value0);
                      }
                    case multiply:
                      if(value1 != null && value0 != null){
                          return value1.multiply(value0);
                      } 
                    case divide:
                      if(value1 != null && value0 != null){
                          // A zero divisor makes BigDecimal.divide throw ArithmeticException.
                          return value1.divide(value0, SCALE, BigDecimal.ROUND_HALF_DOWN);
                      } 
                      throw new WorkflowException(Message.wflow_invalid_operands);
                    case min:
                        // min and max scan every value, starting from the last argument, and stop
                        // at the first non-numeric one; a non-numeric last argument falls through
                        // to round_down and throws wflow_invalid_operands.
                        if(value0 != null){
                            BigDecimal minValue = value0;
                            for(Object tmp : values){
                                BigDecimal tvalue = _getBigDecimal(tmp);
                                if(tvalue == null){
                                    break;
                                }else if(tvalue.compareTo(minValue) < 0){
                                    minValue = tvalue;
                                }
                            }
                            return minValue;
                        }
                    case max:
                        if(value0 != null){
                            BigDecimal maxValue = value0;
                            for(Object tmp : values){
                                BigDecimal tvalue = _getBigDecimal(tmp);
                                if(tvalue == null){
                                    break;
                                }else if(tvalue.compareTo(maxValue) > 0){
                                    maxValue = tvalue;
                                }
                            }
                            return maxValue;
                        }
                    case round_half:
                      if(value1 != null && value0 != null ){
                          // The left value passes through double before setScale to the integer
                          // scale given by the right value, and the result is a String: 2.345 with
                          // 2 gives "2.35", ROUND_UP turns 2.341 into "2.35", and ROUND_DOWN turns
                          // 2.349 into "2.34".
                          return BigDecimal.valueOf(value1.doubleValue()).setScale(value0.intValue(), BigDecimal.ROUND_HALF_UP).toString();
                      }  
                    case round_up:
                      if(value1 != null && value0 != null ){
                          return BigDecimal.valueOf(value1.doubleValue()).setScale(value0.intValue(), BigDecimal.ROUND_UP).toString();
                      }
                    case round_down:
                        if(value1 != null && value0 != null ){
                            return BigDecimal.valueOf(value1.doubleValue()).setScale(value0.intValue(), BigDecimal.ROUND_DOWN).toString(); 
                        }
                        throw new WorkflowException(Message.wflow_invalid_operands);
                    case COMPARE_OP_LE:
                        // Ordering comparisons only apply to numbers; "103" <= "103.0" is true
                        // because compareTo ignores scale.
                        if (value1 != null && value0 != null) {
                            return value1.compareTo(value0) <= 0 ? Boolean.TRUE : Boolean.FALSE;
                        }
                    case COMPARE_OP_GE:
                        if (value1 != null && value0 != null) {
                            return value1.compareTo(value0) >= 0 ? Boolean.TRUE : Boolean.FALSE;
                        }
                    case COMPARE_OP_GR:
                        if (value1 != null && value0 != null) {
                            return value1.compareTo(value0) > 0 ? Boolean.TRUE : Boolean.FALSE;
                        }
                    case COMPARE_OP_LS:
                        if (value1 != null && value0 != null) {
                            return value1.compareTo(value0) < 0 ? Boolean.TRUE : Boolean.FALSE;
                        }
                    case COMPARE_OP_IN:
                        // values.get(0) is the list leaf from _parse and value1 the value being
                        // tested; an element matches when both are numbers and equal, or otherwise
                        // when their text is equal, so 103.0 matches '103'.
                        if (values.get(0) instanceof List<?>) {
                            list = (List<Object>) values.get(0);
                            for (Object element : list) {
                                value0 = this._getBigDecimal(element);
                                value0_string = this._getString(element);
                                if((value1 != null && value0 != null) && value1.compareTo(value0) == 0){
                                    return Boolean.TRUE;    
                                }else if((value1_string != null) && (value0_string != null) && value1_string.equals(value0_string)){
                                    return Boolean.TRUE;
                                }
                            }
                            return Boolean.FALSE;
                        }
                    case COMPARE_OP_NI:
                        // NI gives the opposite answer: FALSE on the first match and TRUE when no
                        // element matches.
                        if (values.get(0) instanceof List<?>) {
                            list = (List<Object>) values.get(0);
                            for (Object element : list) {
                                value0 = this._getBigDecimal(element);
                                value0_string = this._getString(element);
                                if((value1 != null && value0 != null) && value1.compareTo(value0) == 0){
                                    return Boolean.FALSE;   
                                }else if((value1_string != null) && (value0_string != null) && value1_string.equals(value0_string)){
                                    return Boolean.FALSE;
                                }
                            }
                            return Boolean.TRUE;
                        }
                    case COMPARE_OP_OR:
                    {
                        // OR and AND need both sides to read as booleans through _getBoolean;
                        // otherwise OR falls into AND, and AND into default, which throws
                        // wflow_invalid_operands.
                        if(bvalue1 != null && bvalue0 != null){
                          if(!bvalue1 && !bvalue0){
                              return false;   
                          }
                          return true;   
                        }
                    }
                    case COMPARE_OP_AND:
                        if(bvalue1 != null && bvalue0 != null){
                            if(bvalue1 && bvalue0){
                                return true;   
                            }
                            return false;   
                          }                        
                    default:
                        throw new WorkflowException(Message.wflow_invalid_operands);
                    // EQ leaves the switch for the check that follows it.
                    case COMPARE_OP_EQ:
                        break;
                    case COMPARE_OP_NE:
                        // Like EQ, NE compares as numbers when both sides are numeric and as text
                        // otherwise, so "1" and "1.0" are equal but "01a" and "1a" are not.
                        if (value1 != null && value0 != null) {
                            return value1.compareTo(value0) != 0 ? Boolean.TRUE : Boolean.FALSE;
                        }
                        return !value1_string.equals(value0_string);
                }
                // equality check (COMPARE_OP_EQ)
                if (value1 != null && value0 != null) {
                    return value1.compareTo(value0) == 0 ? Boolean.TRUE : Boolean.FALSE;
                }
                return value1_string.equals(value0_string);
            }else{
                // Any other operator names a FormulaEvalFunction class, which is instantiated
                // through its no-argument constructor on each evaluation; instantiation failures
                // are logged at debug level and make the result null.
                Class evaluatorClass = op.getEvalClass();
                FormulaEvalFunction evaluator;
                try {
                    evaluator = (FormulaEvalFunction) evaluatorClass.newInstance();
                } catch (InstantiationException e) {
                    if(logger.isDebugEnabled()) logger.debug("_evaluate Error : {} ",e) ;
                    return null;
                } catch (IllegalAccessException e) {
                    if(logger.isDebugEnabled()) logger.debug("_evaluate Error : {} ",e) ;
                    return null;
                }      
                
                // The evaluator receives the child values in stored order, last argument first.
                return evaluator.eval(values);
            }
        }
    }
    
    /**
     * Sample run: prints the variables and the checkFormula result of a sample formula, then
     * evaluates it with one operand per variable in getVariable order.
     */
    public static void main(String[] args){
        FormulaUtil evaluator = new FormulaUtil();
        String formula = "#WF.instCd IN ('103', 'STDA') && #RL.1354532.3 || max(#ST.dpstAmt , #ST.cashAmt) >= 10000";
        ArrayList<String> operand = new ArrayList<String>();
        operand.add("103");
        operand.add("true");
        operand.add("103");
        operand.add("103");
        try{
            System.out.println(evaluator.getVariable(formula));
            System.out.println("#####check = " + evaluator.checkFormula(formula));
        }catch(Exception e){
            System.out.println("ERROR : "+e.getMessage());
        }
        System.out.println("#####result = "+evaluator.eval(formula, operand));
    }

    /**
     * Prints each node's value or operator text to standard output, from the top of the deque
     * down.
     */
    private void _printDeque(String name, Deque<Node> d){
        System.out.println("============" + name + "================");
        for(Node n : d){
            System.out.println("val : " + (n.value == null ? "" : n.value) + (n.operator == null ? "": n.operator.getValue()));
        }
        System.out.println("==================================");
    }
}

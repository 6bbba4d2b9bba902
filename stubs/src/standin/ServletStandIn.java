/*
 * Stand-in for the product's servlets, which cannot be had (see README.md, "The servlet
 * stand-in"). It answers every servlet the program calls, keeping its data in memory, seeded from
 * the XML files under stubs/data. Every reply is computed from the request and the stored data.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One HTTP server answering POST /servlet/&lt;name&gt; on 127.0.0.1, whatever the Host header. The
 * program's hard-coded hosts reach it through the JVM proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 */
public class ServletStandIn {

    private static ServletStandIn started;

    private final HttpServer server;
    private final File dataDir;
    private final DocumentBuilder builder;

    // the stored data, seeded from dataDir by reset()
    private Document users, taxonomy, classification, products, qmDirectory,
                     methodologies, patterns, qmHistory, evalIndex;
    private final Map<String, Document> models = new HashMap<>();      // version_code -> xml_model
    private final Map<String, Document> evaluations = new HashMap<>(); // evaluation id -> evaluation
    private int nextEvalId;

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        ServletStandIn s = new ServletStandIn(Integer.parseInt(args[0]), dir);
        System.out.println("Servlet stand-in on 127.0.0.1:" + s.getPort() + ", data " + dir);
    }

    /**
     * Starts one stand-in per JVM on a free port, with the seed data of stubs/data, and points the
     * JVM's HTTP proxy at it.
     */
    public static synchronized ServletStandIn ensureStarted() {
        if (started == null) {
            try {
                started = new ServletStandIn(0, new File("stubs/data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(started.getPort()));
        }
        return started;
    }

    public ServletStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        try {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (Exception e) {
            throw new IOException(e);
        }
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/servlet/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Reloads the seed data, dropping every change made since.
     */
    public synchronized void reset() {
        users          = load("users.xml", "users");
        taxonomy       = load("taxonomy.xml", "taxonomy");
        classification = load("classification.xml", "attributes");
        products       = load("products.xml", "products");
        qmDirectory    = load("qmodels/qmodel_directory.xml", "qmodel_directory");
        methodologies  = load("methodologies.xml", "xml_methodology");
        patterns       = load("patterns.xml", "xml_patterns");
        qmHistory      = load("qm_history.xml", "qm_history");
        evalIndex      = load("evaluations/index.xml", "evaluations");
        models.clear();
        for (Element v : all(qmDirectory, "qm_version")) {
            String code = v.getAttribute("version_code");
            if (new File(dataDir, "qmodels/model-" + code + ".xml").exists())
                models.put(code, load("qmodels/model-" + code + ".xml", "xml_model"));
        }
        evaluations.clear();
        nextEvalId = 1;
        for (Element e : kids(evalIndex.getDocumentElement(), "evaluation")) {
            String id = e.getAttribute("id");
            evaluations.put(id, load("evaluations/" + id + ".xml", "evaluation"));
            nextEvalId = Math.max(nextEvalId, Integer.parseInt(id) + 1);
        }
    }

    /** A seed file; one not there yet gives an empty document with the expected root. */
    private Document load(String name, String root) {
        File f = new File(dataDir, name);
        try {
            if (f.exists()) return builder.parse(f);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + f, e);
        }
        Document d = builder.newDocument();
        d.appendChild(d.createElement(root));
        return d;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            String name = ex.getRequestURI().getPath().substring("/servlet/".length());
            Map<String, String> form = readForm(ex);
            synchronized (this) {
                reply = write(serve(name, form), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = write(attVal("RESPONSE", "ERROR", "REASON", e.toString()), true);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The url-encoded form fields, in the charset the request names (ISO-8859-1 if none). */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String charset = "ISO-8859-1";
        int at = type.toLowerCase().indexOf("charset=");
        if (at >= 0) charset = type.substring(at + 8).replace("\"", "").split(";")[0].trim();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
        }
        return form;
    }

    // ------------------------------------------------------------------ servlets

    private Document serve(String name, Map<String, String> form) throws Exception {
        String xml = form.get("XML");
        List<String[]> av = xml != null && xml.contains("att_val_list_XML") ? readAttVal(xml)
                                                                            : new ArrayList<>();
        switch (name) {
            // users
            case "userServletCheckUserPass":          return checkUserPass(av);
            case "userServletGetUserData":            return getUserData(av);
            case "userServletModifyUser":             return modifyUser(parse(xml));
            // taxonomy
            case "taxonomyServletGetTaxonomy":        return taxonomy;
            case "taxonomyServletGetClassificationElements": return classification;
            // products and evaluations
            case "evalServletGetAllProductsByUser":   return productsByUser(first(av, "PRODUCT_USERNAME"));
            case "evalServletInsertProduct":          return insertProduct(av);
            case "evalServletUpdateProduct":          return updateProduct(av);
            case "evalServletDeleteProducts":         return deleteProducts(av);
            case "evalServletGetProductEvaluations":  return productEvaluations(av);
            case "evalServletNewEvaluation":          return newEvaluation(av);
            case "evalServletLoadEvaluation":         return loadEvaluation(first(av, "ID"));
            case "evalServletSaveEvaluation":         return saveEvaluation(parse(xml));
            case "evalServletValidateEval":           return validateEvaluation(av);
            case "evalServletDeleteEvaluations":      return deleteEvaluations(all(av, "DELETE_EVAL_ID"));
            case "evalServletGetElegibleProducts":    return elegibleProducts(av);
            // quality models
            case "servletGetQMDirectory":             return qmDirectory(all(av, "QM_CODE"), all(av, "SCOPE_ID"));
            case "servletGetQualityModel":            return qualityModel(first(av, "QMODEL_ID"), first(av, "QMODEL_VERSION_ID"));
            case "servletGetMethodologies":           return methodologies;
            case "servletSaveMethodologies":          methodologies = parse(form.get("DOM"));
                                                      return ok();
            case "servletGetQualityPatterns":         return patterns;
            case "servletSaveUserQualityPatterns":    return saveUserPatterns(parse(form.get("DOM")));
            case "servletGetQMHistoryList":           return qmHistoryList(form.get("QMODEL_ID"));
            default:                                  return error("UNKNOWN_SERVLET " + name);
        }
    }

    // users ------------------------------------------------------------------

    private Element user(String id) {
        for (Element u : kids(users.getDocumentElement(), "user"))
            if (u.getAttribute("id").equals(id)) return u;
        return null;
    }

    private Document checkUserPass(List<String[]> av) {
        Element u = user(first(av, "USERNAME"));
        if (u == null) return error("USERNAME");
        Element profile = kid(u, "user_profile");
        if (!text(profile, "password").equals(first(av, "PASSWORD"))) return error("PASSWORD");
        if (!"true".equals(u.getAttribute("isActive"))) return error("DELETED");
        List<String> kinds = new ArrayList<>();
        for (Element k : kids(profile, "kind"))
            for (String s : k.getTextContent().split(","))
                if (!s.trim().isEmpty()) kinds.add(s.trim());
        Document r = attVal("RESPONSE", "OK", "USERNAME", u.getAttribute("id"),
                            "KIND", String.join(",", kinds));
        for (Element d : kids(profile, "domain")) addAttVal(r, "SCOPE", d.getTextContent());
        return r;
    }

    private Document getUserData(List<String[]> av) {
        Element u = user(first(av, "USERNAME"));
        return u == null ? error("USERNAME") : rooted(u);
    }

    /** Creates or replaces the user the document describes. */
    private Document modifyUser(Document doc) {
        Element u = (Element) users.importNode(doc.getDocumentElement(), true);
        Element old = user(u.getAttribute("id"));
        if (old != null) users.getDocumentElement().replaceChild(u, old);
        else users.getDocumentElement().appendChild(u);
        return ok();
    }

    // products -----------------------------------------------------------------

    private Element product(String name, String version) {
        String id = name + " " + version;
        for (Element p : kids(products.getDocumentElement(), "product"))
            if (p.getAttribute("id").equals(id)) return p;
        return null;
    }

    /** The product as the program reads it: a product_description without the owner. */
    private static Element description(Document to, Element p) {
        Element d = to.createElement("product_description");
        d.setAttribute("id", p.getAttribute("id"));
        d.setAttribute("domain_id", p.getAttribute("domain_id"));
        for (Element c : kids(p, null)) d.appendChild(to.importNode(c, true));
        return d;
    }

    private Document productsByUser(String user) {
        Document r = newDoc("product_dir");
        for (Element p : kids(products.getDocumentElement(), "product"))
            if (p.getAttribute("user").equals(user))
                r.getDocumentElement().appendChild(description(r, p));
        return r;
    }

    private Document insertProduct(List<String[]> av) {
        String name = first(av, "NAME"), version = first(av, "VERSION");
        if (product(name, version) != null) return error("EXIST");
        Element p = products.createElement("product");
        p.setAttribute("user", first(av, "USERNAME"));
        p.setAttribute("id", name + " " + version);
        add(p, "product_id", name + " " + version);
        add(p, "lastQM", "");
        Element atts = add(p, "product_attributes", null);
        add(atts, "name", name);
        add(atts, "version", version);
        add(atts, "domain_id", "");
        add(atts, "supplier", "");
        add(atts, "date", "");
        add(atts, "comments", "");
        products.getDocumentElement().appendChild(p);
        setProductFields(p, av);
        return ok();
    }

    private Document updateProduct(List<String[]> av) {
        Element p = product(first(av, "NAME"), first(av, "VERSION"));
        if (p == null) return error("NOT_EXIST");
        setProductFields(p, av);
        return ok();
    }

    private static void setProductFields(Element p, List<String[]> av) {
        p.setAttribute("domain_id", first(av, "DOMAIN_ID"));
        Element atts = kid(p, "product_attributes");
        kid(atts, "domain_id").setTextContent(first(av, "DOMAIN_ID"));
        kid(atts, "supplier").setTextContent(first(av, "MAKER"));
        kid(atts, "date").setTextContent(first(av, "DATE"));
        kid(atts, "comments").setTextContent(first(av, "COMMENTS"));
    }

    /** Deletes the user's products named by the PRODUCT_NAME/PRODUCT_VERSION pairs, and their evaluations. */
    private Document deleteProducts(List<String[]> av) {
        String user = first(av, "USER");
        List<String> names = all(av, "PRODUCT_NAME"), versions = all(av, "PRODUCT_VERSION");
        int count = 0;
        for (int i = 0; i < names.size() && i < versions.size(); i++) {
            Element p = product(names.get(i), versions.get(i));
            if (p == null || !p.getAttribute("user").equals(user)) continue;
            p.getParentNode().removeChild(p);
            count++;
            for (Element e : evaluationsOf(user, names.get(i), versions.get(i))) removeEvaluation(e);
        }
        return attVal("RESPONSE", "OK", "DELETION_COUNT", String.valueOf(count));
    }

    // evaluations ----------------------------------------------------------------

    /** The index entries of one product's evaluations. */
    private List<Element> evaluationsOf(String user, String name, String version) {
        List<Element> list = new ArrayList<>();
        for (Element e : kids(evalIndex.getDocumentElement(), "evaluation"))
            if (e.getAttribute("user").equals(user) && e.getAttribute("product_name").equals(name)
                    && e.getAttribute("product_version").equals(version))
                list.add(e);
        return list;
    }

    private Element indexEntry(String id) {
        for (Element e : kids(evalIndex.getDocumentElement(), "evaluation"))
            if (e.getAttribute("id").equals(id)) return e;
        return null;
    }

    private void removeEvaluation(Element entry) {
        evaluations.remove(entry.getAttribute("id"));
        entry.getParentNode().removeChild(entry);
    }

    private boolean isValidated(String id) {
        return "TRUE".equalsIgnoreCase(evaluations.get(id).getDocumentElement().getAttribute("validated"));
    }

    private Document productEvaluations(List<String[]> av) {
        Document r = newDoc("evaluation_dir");
        for (Element e : evaluationsOf(first(av, "PRODUCT_USER"), first(av, "PRODUCT_NAME"),
                                       first(av, "PRODUCT_VERSION"))) {
            String id = e.getAttribute("id");
            boolean validated = isValidated(id);
            Element d = add(r.getDocumentElement(),
                            validated ? "validated_evaluation" : "not_validated_evaluation", null);
            d.setAttribute("id", id);
            d.setAttribute("qm_version_code", e.getAttribute("qm_version_code"));
            String date = validated ? "validation_date" : "creation_date";
            add(d, date, text(evaluations.get(id).getDocumentElement(), date));
        }
        return r;
    }

    /** A new empty evaluation of the product under that QM version, which becomes its lastQM. */
    private Document newEvaluation(List<String[]> av) {
        String user = first(av, "PRODUCT_USERNAME"), name = first(av, "PRODUCT_NAME"),
               version = first(av, "PRODUCT_VERSION"), qm = first(av, "QM_VERSION_CODE");
        Element p = product(name, version);
        if (p == null || !p.getAttribute("user").equals(user)) return error("NOT_EXIST");
        String id = String.valueOf(nextEvalId++);
        Element entry = add(evalIndex.getDocumentElement(), "evaluation", null);
        entry.setAttribute("id", id);
        entry.setAttribute("user", user);
        entry.setAttribute("product_name", name);
        entry.setAttribute("product_version", version);
        entry.setAttribute("qm_version_code", qm);
        Document eval = newDoc("evaluation");
        Element root = eval.getDocumentElement();
        root.setAttribute("validated", "FALSE");
        add(root, "exist_eval_id", id);
        add(root, "creation_date", first(av, "CREATION_DATE"));
        add(root, "validation_date", "");
        evaluations.put(id, eval);
        kid(p, "lastQM").setTextContent(qm);
        return attVal("RESPONSE", "OK", "NEW_EVAL_ID", id);
    }

    private Document loadEvaluation(String id) {
        Document eval = evaluations.get(id);
        if (eval == null) return error("NOT_EXIST");
        Document r = rooted(eval.getDocumentElement());
        for (Element m : kids(r.getDocumentElement(), "metric_entity")) m.setAttribute("state", "AS_CAME");
        return r;
    }

    /** NEW entities are inserted, MODIFIED ones replaced, OBSOLETE ones removed. */
    private Document saveEvaluation(Document doc) {
        Element sent = doc.getDocumentElement();
        Document eval = evaluations.get(text(sent, "exist_eval_id"));
        if (eval == null) return error("NOT_EXIST");
        Element root = eval.getDocumentElement();
        for (Element m : kids(sent, "metric_entity")) {
            String state = m.getAttribute("state");
            if (!state.equals("NEW") && !state.equals("MODIFIED") && !state.equals("OBSOLETE")) continue;
            for (Element old : kids(root, "metric_entity"))
                if (old.getAttribute("id").equals(m.getAttribute("id"))) root.removeChild(old);
            if (!state.equals("OBSOLETE")) root.appendChild(eval.importNode(m, true));
        }
        return ok();
    }

    private Document validateEvaluation(List<String[]> av) {
        Document eval = evaluations.get(first(av, "ID"));
        if (eval == null) return error("NOT_EXIST");
        Element root = eval.getDocumentElement();
        root.setAttribute("validated", "TRUE");
        Element date = kid(root, "validation_date");
        if (date == null) date = add(root, "validation_date", null);
        date.setTextContent(first(av, "VALIDATION_DATE"));
        return ok();
    }

    private Document deleteEvaluations(List<String> ids) {
        int count = 0;
        for (String id : ids) {
            Element entry = indexEntry(id);
            if (entry == null) continue;
            removeEvaluation(entry);
            count++;
        }
        return attVal("RESPONSE", "OK", "DELETION_COUNT", String.valueOf(count));
    }

    /** Products of the domain with a validated evaluation under that QM version. */
    private Document elegibleProducts(List<String[]> av) {
        String domain = first(av, "DOMAIN_ID"), qm = first(av, "QM_VERSION_CODE");
        Document r = newDoc("dir_elegible_products");
        for (Element p : kids(products.getDocumentElement(), "product")) {
            if (!p.getAttribute("domain_id").equals(domain)) continue;
            Element atts = kid(p, "product_attributes");
            String evalId = null;
            for (Element e : evaluationsOf(p.getAttribute("user"), text(atts, "name"), text(atts, "version")))
                if (e.getAttribute("qm_version_code").equals(qm) && isValidated(e.getAttribute("id")))
                    evalId = e.getAttribute("id");
            if (evalId == null) continue;
            Element ep = add(r.getDocumentElement(), "elegible_product", null);
            ep.setAttribute("id", p.getAttribute("id"));
            Element copy = (Element) r.importNode(atts, true);
            copy.removeChild(kid(copy, "domain_id"));
            ep.appendChild(copy);
            add(ep, "eval_id", evalId);
        }
        return r;
    }

    // quality models ---------------------------------------------------------------

    /** The models whose qm_code or scope_id is asked for; all of them when nothing is asked. */
    private Document qmDirectory(List<String> codes, List<String> scopes) {
        Document r = newDoc("qmodel_directory");
        for (Element q : kids(qmDirectory.getDocumentElement(), "quality_model"))
            if ((codes.isEmpty() && scopes.isEmpty()) || codes.contains(q.getAttribute("qm_code"))
                    || scopes.contains(q.getAttribute("scope_id")))
                r.getDocumentElement().appendChild(r.importNode(q, true));
        return r;
    }

    /** The model of that version, and a directory holding just that model at that version. */
    private Document qualityModel(String qmCode, String versionCode) {
        for (Element q : kids(qmDirectory.getDocumentElement(), "quality_model")) {
            if (!q.getAttribute("qm_code").equals(qmCode)) continue;
            for (Element v : all(q, "qm_version")) {
                if (!v.getAttribute("version_code").equals(versionCode) || !models.containsKey(versionCode))
                    continue;
                boolean last = v.getParentNode() == kid(q, "last_qm_version");
                Document desc = newDoc("qmodel_directory");
                Element dq = (Element) desc.importNode(q, false);
                desc.getDocumentElement().appendChild(dq);
                dq.appendChild(desc.importNode(kid(q, "qmodel_attributes"), true));
                add(dq, "last_version_state", last ? text(q, "last_version_state") : "VALIDATED");
                add(dq, "last_qm_version", null).appendChild(desc.importNode(v, true));
                add(dq, "previous_versions", null);
                return attVal("RESPONSE", "OK",
                              "QUALITYMODEL", write(models.get(versionCode), false),
                              "QUALITYMODEL_DESC", write(desc, false));
            }
        }
        return error("NOT_EXIST");
    }

    /** Replaces that user's patterns, keeping the others. */
    private Document saveUserPatterns(Document doc) {
        Element sent = (Element) patterns.importNode(doc.getDocumentElement(), true);
        Element root = patterns.getDocumentElement();
        for (Element up : kids(root, "user_patterns"))
            if (up.getAttribute("user").equals(sent.getAttribute("user"))) root.removeChild(up);
        root.appendChild(sent);
        return ok();
    }

    private Document qmHistoryList(String qmodelId) {
        for (Element d : kids(qmHistory.getDocumentElement(), "dir"))
            if (d.getAttribute("qmodel_id").equals(qmodelId)) return rooted(d);
        return newDoc("dir");
    }

    // ------------------------------------------------------------------ XML helpers

    private Document parse(String xml) throws Exception {
        return builder.parse(new InputSource(new StringReader(xml)));
    }

    private Document newDoc(String root) {
        Document d = builder.newDocument();
        d.appendChild(d.createElement(root));
        return d;
    }

    /** A new document whose root is a copy of e. */
    private Document rooted(Element e) {
        Document d = builder.newDocument();
        d.appendChild(d.importNode(e, true));
        return d;
    }

    private static String write(Document d, boolean declaration) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, declaration ? "no" : "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(d), new StreamResult(w));
            return w.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pairs of an att_val_list_XML document, in order. */
    private List<String[]> readAttVal(String xml) throws Exception {
        List<String[]> list = new ArrayList<>();
        for (Element n : kids(parse(xml).getDocumentElement(), "list_node"))
            list.add(new String[] {text(n, "attribute"), text(n, "value")});
        return list;
    }

    private static String first(List<String[]> av, String att) {
        for (String[] p : av) if (p[0].equals(att)) return p[1];
        return "";
    }

    private static List<String> all(List<String[]> av, String att) {
        List<String> list = new ArrayList<>();
        for (String[] p : av) if (p[0].equals(att)) list.add(p[1]);
        return list;
    }

    /** An att_val_list_XML reply; the writer escapes the values. */
    private Document attVal(String... pairs) {
        Document d = newDoc("att_val_list_XML");
        for (int i = 0; i < pairs.length; i += 2) addAttVal(d, pairs[i], pairs[i + 1]);
        return d;
    }

    private static void addAttVal(Document d, String att, String value) {
        Element node = add(d.getDocumentElement(), "list_node", null);
        add(node, "attribute", att);
        add(node, "value", value);
    }

    private Document ok() {
        return attVal("RESPONSE", "OK");
    }

    private Document error(String reason) {
        return attVal("RESPONSE", "ERROR", "REASON", reason);
    }

    /** Child elements of parent with that tag (any tag when null). */
    private static List<Element> kids(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (tag == null || n.getNodeName().equals(tag))) list.add((Element) n);
        return list;
    }

    private static Element kid(Element parent, String tag) {
        List<Element> list = kids(parent, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String text(Element parent, String tag) {
        Element k = kid(parent, tag);
        return k == null ? "" : k.getTextContent();
    }

    private static List<Element> all(Document d, String tag) {
        return all(d.getDocumentElement(), tag);
    }

    private static List<Element> all(Element e, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = e.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static Element add(Element parent, String tag, String text) {
        Element e = parent.getOwnerDocument().createElement(tag);
        if (text != null) e.setTextContent(text);
        parent.appendChild(e);
        return e;
    }
}

// Stand-in for the suite, the host program that loads the plug-ins: it does the suite's part in
// calling a plug-in's expression function from the command line, and no more.
package com.torneno.suite;

import com.torneno.services.ServiceContext;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.exceptions.AppianException;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.expression.annotations.Function;
import com.torneno.suiteapi.expression.annotations.Parameter;
import com.torneno.suiteapi.knowledge.Document;
import com.torneno.suiteapi.process.ProcessDesignService;
import com.torneno.suiteapi.process.ProcessExecutionService;
import com.torneno.suiteapi.process.TaskSummary;
import com.torneno.suiteapi.process.exceptions.InvalidProcessException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.PatternLayout;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Usage: Suite FUNCTION ARG... Settings (system properties): suite.locale (en_US when unset), and
 * the tab-separated files suite.documents (id, name, extension, creator, yyyy-MM-dd created date,
 * number of versions) and suite.tasks (process id, task id, name, display name, status).
 */
public class Suite {
    private static final String DESCRIPTOR = "torneno-plugin.xml";

    public static void main(final String[] args) throws Exception {
        BasicConfigurator.configure(new ConsoleAppender(new PatternLayout("%p %c{1}: %m%n"), ConsoleAppender.SYSTEM_ERR));
        if (args.length == 0) {
            System.err.println("usage: suite FUNCTION ARG...");
            System.exit(2);
        }
        try {
            print(call(args[0], Arrays.copyOfRange(args, 1, args.length)));
        } catch (final AppianException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Calls the function of that name, in any case, from the plug-ins on the class path, with the
     * services and with args as its parameters; an empty or missing arg is null.
     */
    public static Object call(final String function, final String... args) throws Exception {
        for (final Object functions : functionClasses()) {
            for (final Method method : functions.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(Function.class) && method.getName().equalsIgnoreCase(function)) {
                    return invoke(functions, method, args);
                }
            }
        }
        throw new IllegalArgumentException("No function " + function);
    }

    /** Creates each function class that the descriptors on the class path list. */
    public static List<Object> functionClasses() throws Exception {
        final List<Object> functions = new ArrayList<>();
        final Enumeration<URL> descriptors = Suite.class.getClassLoader().getResources(DESCRIPTOR);
        while (descriptors.hasMoreElements()) {
            final NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(descriptors.nextElement().toString()).getElementsByTagName("function");
            for (int i = 0; i < entries.getLength(); i++) {
                final String name = ((Element) entries.item(i)).getAttribute("class");
                functions.add(Class.forName(name).getDeclaredConstructor().newInstance());
            }
        }
        return functions;
    }

    private static Object invoke(final Object functions, final Method method, final String[] args) throws Exception {
        final Map<Class<?>, Object> services = services();
        final java.lang.reflect.Parameter[] parameters = method.getParameters();
        final Object[] values = new Object[parameters.length];
        int next = 0;
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i].isAnnotationPresent(Parameter.class)) {
                values[i] = convert(next < args.length ? args[next] : null, parameters[i].getType());
                next++;
            } else {
                values[i] = services.get(parameters[i].getType());
            }
        }
        try {
            return method.invoke(functions, values);
        } catch (final InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Object convert(final String arg, final Class<?> type) {
        if (arg == null || arg.isEmpty()) {
            return null;
        } else if (type == Long.class) {
            return Long.valueOf(arg);
        } else if (type == Boolean.class) {
            return Boolean.valueOf(arg);
        } else if (type == String[].class) {
            return arg.split(";", -1);
        } else if (type == Long[].class) {
            return Arrays.stream(arg.split(";")).map(Long::valueOf).toArray(Long[]::new);
        }
        return arg;
    }

    private static Map<Class<?>, Object> services() throws IOException {
        final Locale locale = Locale.forLanguageTag(System.getProperty("suite.locale", "en_US").replace('_', '-'));
        final Map<Long, Document> documents = new HashMap<>();
        for (final String[] row : rows("suite.documents")) {
            documents.put(Long.valueOf(row[0]), new Document(Long.valueOf(row[0]), row[1], row[2], row[3],
                    java.sql.Date.valueOf(row[4]), Integer.valueOf(row[5])));
        }
        final Map<Long, List<TaskSummary>> tasks = new HashMap<>();
        for (final String[] row : rows("suite.tasks")) {
            tasks.computeIfAbsent(Long.valueOf(row[0]), processId -> new ArrayList<>())
                    .add(new TaskSummary(Long.valueOf(row[1]), row[2], row[3], Integer.valueOf(row[4])));
        }
        final Map<Class<?>, Object> services = new HashMap<>();
        services.put(ServiceContext.class, (ServiceContext) () -> locale);
        // This stub ignores the version argument and returns the same document for any version
        // asked for, whereas the suite's content service returns the version requested.
        services.put(ContentService.class, (ContentService) (id, version) -> documents.get(id));
        // The sortOrder argument is dropped here, so tasks come back ascending even when
        // descending order is asked for, which the suite's own service honours.
        services.put(ProcessExecutionService.class, (ProcessExecutionService) (processId, option, start, batchSize,
                sortProperty, sortOrder) -> lingeringTasks(processId, tasks.get(processId), start, batchSize, sortProperty));
        services.put(ProcessDesignService.class, new ProcessDesignService() {
        });
        return services;
    }

    /** Only ascending order is known; every task of one process shares its id, so SORT_BY_PROCESSID keeps the file's order. */
    private static ResultPage lingeringTasks(final Long processId, final List<TaskSummary> tasks, final int start,
            final int batchSize, final Integer sortProperty) throws InvalidProcessException {
        if (tasks == null) {
            throw new InvalidProcessException("No process " + processId);
        }
        final List<TaskSummary> sorted = new ArrayList<>(tasks);
        if (Integer.valueOf(TaskSummary.SORT_BY_NAME).equals(sortProperty)) {
            sorted.sort(Comparator.comparing(TaskSummary::getName));
        }
        final int end = batchSize == -1 ? sorted.size() : Math.min(sorted.size(), start + batchSize);
        return new ResultPage(sorted.subList(start, end).toArray(new TaskSummary[0]), sorted.size());
    }

    private static List<String[]> rows(final String property) throws IOException {
        final List<String[]> rows = new ArrayList<>();
        if (System.getProperty(property) != null) {
            for (final String line : Files.readAllLines(Paths.get(System.getProperty(property)))) {
                if (!line.isEmpty()) {
                    rows.add(line.split("\t", -1));
                }
            }
        }
        return rows;
    }

    /** A String as it is, null as "null", a data type as the XML that its JAXB annotations give. */
    @SuppressWarnings("unchecked")
    private static void print(final Object result) throws JAXBException {
        if (result == null || result instanceof String) {
            System.out.println(result);
            return;
        }
        final Class<Object> type = (Class<Object>) result.getClass();
        final XmlType xmlType = type.getAnnotation(XmlType.class);
        final Marshaller marshaller = JAXBContext.newInstance(type).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(new JAXBElement<>(new QName(xmlType.namespace(), xmlType.name()), type, result), System.out);
    }
}
